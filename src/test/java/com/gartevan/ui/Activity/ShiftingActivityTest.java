package com.gartevan.ui.Activity;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gartevan.R;
import com.gartevan.recommend.ResultsPreviewActivity;
import com.gartevan.tool.DeviceMedia;
import com.gartevan.tool.ToolTestBase;
import com.tencent.ugc.TXVideoInfoReader;

import org.junit.Test;

public class ShiftingActivityTest extends ToolTestBase {
    @Test
    public void fastestSpeedMakesAShorterVideo() throws Exception {
        DeviceMedia.install();
        DeviceMedia.video("walk", 4);
        ShiftingActivity shifting = editor(6, ShiftingActivity.class);
        View speeds = shifting.findViewById(R.id.ls_shape);
        speeds.layout(0, 0, 1000, 100);
        speeds.draw(new Canvas(Bitmap.createBitmap(1000, 100, Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        speeds.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 995, 50, 0));
        speeds.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 995, 50, 0));
        shifting.findViewById(R.id.editer_tv_done).performClick();
        waitFor("the video", ToolTestBase::started);
        String path = startedActivity(ResultsPreviewActivity.class).getIntent().getStringExtra("path");
        assertTrue(TXVideoInfoReader.getInstance().getVideoFileInfo(path).duration < 2000);
    }
}
