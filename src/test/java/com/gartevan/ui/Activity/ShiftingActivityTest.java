/*
 * Checks the speed-change tool, number 6, through its NodeSelection speed bar. The bar is given a
 * 1000x100 layout and drawn once by hand, so tap positions map onto known ends of the bar. In the
 * first test a tap at x=995, near the right end, picks the fastest speed, and the video made from
 * a four-second clip must come out under 2000 ms. The second test releases at x=1300, past the
 * bar's width, then redraws and reads a pixel under native graphics to see which node is marked.
 */
package com.gartevan.ui.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gartevan.R;
import com.gartevan.recommend.ResultsPreviewActivity;
import com.gartevan.tool.DeviceMedia;
import com.gartevan.tool.ToolTestBase;
import com.gartevan.view.NodeSelection;
import com.tencent.ugc.TXVideoInfoReader;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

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
        // Under 2000 ms from a 4000 ms clip means playback ran faster than double speed.
        assertTrue(TXVideoInfoReader.getInstance().getVideoFileInfo(path).duration < 2000);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReleasePastTheLastSpeedMarksTheLastSpeed() throws Exception {
        DeviceMedia.install();
        DeviceMedia.video("walk", 4);
        NodeSelection speeds = editor(6, ShiftingActivity.class).findViewById(R.id.ls_shape);
        speeds.layout(0, 0, 1000, 100);
        Bitmap drawn = Bitmap.createBitmap(1000, 100, Bitmap.Config.ARGB_8888);
        speeds.draw(new Canvas(drawn));
        long now = SystemClock.uptimeMillis();
        speeds.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 990, 50, 0));
        speeds.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1300, 50, 0));
        speeds.draw(new Canvas(drawn));
        // The last node's centre is 6 dp in from the right edge. At a density of 1, for example,
        // dpToPx gives 6 and the pixel read is at x=994.
        int lastCentre = 1000 - speeds.dpToPx(speeds.getContext(), 6);
        // A release past the bar must still mark the last node, which is drawn in the selected
        // colour.
        assertEquals(Color.parseColor("#973BEE"), drawn.getPixel(lastCentre, 50));
    }
}
