// Stand-in for the video SDK demo's swipe-menu button: background, text and size.
package com.tencent.liteav.demo.videojoiner.swipemenu;

import android.content.Context;

public class SwipeMenuItem {
    final Context mContext;
    int mBackground;
    String mText;
    int mWidth, mHeight;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    /** A drawable or colour resource. */
    public SwipeMenuItem setBackgroundDrawable(int resId) {
        mBackground = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    /** Pixels; 0 or less fills the row's height. */
    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }
}
