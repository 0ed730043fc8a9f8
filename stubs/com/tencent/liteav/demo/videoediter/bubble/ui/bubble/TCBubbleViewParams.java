// Stand-in for the video SDK demo's caption content: the text, its style and the bubble picture behind it.
package com.tencent.liteav.demo.videoediter.bubble.ui.bubble;

import android.graphics.Bitmap;

import com.tencent.liteav.demo.videoediter.bubble.ui.popwin.TCWordParamsInfo;

public class TCBubbleViewParams {
    public String text;
    public Bitmap bubbleBitmap;
    public TCWordParamsInfo wordParamsInfo;

    /** White text with no bubble picture. */
    public static TCBubbleViewParams createDefaultParams(String text) {
        TCBubbleViewParams params = new TCBubbleViewParams();
        params.text = text;
        params.wordParamsInfo = new TCWordParamsInfo();
        return params;
    }
}
