// Stand-in for the video SDK demo's single-point slider on the timeline: a thin marker kept over one time of the strip.
package com.tencent.liteav.demo.videoediter.common.widget.videotimeline;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class SliderViewContainer extends View {
    VideoProgressController mController;
    long mTimeMs;

    public SliderViewContainer(Context context) {
        super(context);
        setBackgroundColor(Color.YELLOW);
    }

    /** Moves the marker back over its time after the strip scrolled. */
    public void changeLayoutParams() {
        if (mController != null) setX(mController.timeToX(mTimeMs) - getWidth() / 2f);
    }
}
