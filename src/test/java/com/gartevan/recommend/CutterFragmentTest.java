package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gartevan.R;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.RangeSliderViewContainer;
import com.tencent.ugc.TXVideoInfoReader;

import org.junit.Test;

public class CutterFragmentTest extends VideoEditerTestBase {
    @Test
    public void theOutputIsTheRangeSetOnTheSlider() {
        VideoEditerActivity editor = editor();
        assertEquals(1000, editor.mVideoDuration);
        // once the preview has played the clip through, the clip's slider takes drags
        RangeSliderViewContainer slider = editor.mVideoProgressController.getRangeSliderView(0);
        assertEquals(View.VISIBLE, slider.getChildAt(0).getVisibility());
        float width = editor.mVideoProgressController.getThumbnailPicListDisplayWidth();
        drag(slider.getChildAt(0), width * 0.1f);
        drag(slider.getChildAt(2), -width * 0.3f);

        tap(editor, R.id.editer_tv_done);
        String output = next(ResultsPreviewActivity.class).getIntent().getStringExtra("path");
        assertEquals(600, TXVideoInfoReader.getInstance().getVideoFileInfo(output).duration, 60);
    }

    /** A finger on the view, moved dx pixels, then lifted. */
    public static void drag(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 10, 0));
        idle();
    }
}
