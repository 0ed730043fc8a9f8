package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gartevan.R;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.RangeSliderViewContainer;
import com.tencent.ugc.TXVideoInfoReader;

import org.junit.Test;

public class CutterFragmentTest extends VideoEditerTestBase {
    @Test
    public void theRangeSliderCutsTheClip() {
        VideoEditerActivity editor = editor();
        RangeSliderViewContainer slider = editor.mVideoProgressController.getRangeSliderView(0);
        View end = slider.getChildAt(2);
        CutterFragment cutter = (CutterFragment) editor.getSupportFragmentManager().findFragmentByTag("cutter_fragment");
        System.out.println("DBG id " + cutter.infos.get(0).getVideoId());
        System.out.println("DBG vis " + end.getVisibility() + " dur " + editor.mVideoDuration + " w " + editor.mVideoProgressController.getThumbnailPicListDisplayWidth());
        drag(end, -editor.mVideoProgressController.getThumbnailPicListDisplayWidth() * 0.4f);
        System.out.println("DBG cut " + com.tencent.liteav.demo.videoediter.TCVideoEditerWrapper.getInstance().getCutterEndTime());
        editor.findViewById(R.id.editer_tv_done).performClick();
        ResultsPreviewActivity result = next(ResultsPreviewActivity.class);
        String path = result.getIntent().getStringExtra("path");
        System.out.println("DBG out " + TXVideoInfoReader.getInstance().getVideoFileInfo(path).duration);
    }

    static void drag(View handle, float dx) {
        long t = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 10, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 10, 0));
    }
}
