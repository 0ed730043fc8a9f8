// Stand-in for the video SDK demo's factory of caption layer views.
package com.tencent.liteav.demo.videoediter.bubble.ui.bubble;

import android.content.Context;

public class TCWordBubbleViewFactory {
    public static TCWordBubbleView newOperationView(Context context) {
        return new TCWordBubbleView(context);
    }
}
