// Stand-in for the video SDK demo's factory of sticker layer views.
package com.tencent.liteav.demo.videoediter.paster.view;

import android.content.Context;

public class TCPasterOperationViewFactory {
    public static PasterOperationView newOperationView(Context context) {
        return new PasterOperationView(context);
    }
}
