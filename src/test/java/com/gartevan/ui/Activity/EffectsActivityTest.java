package com.gartevan.ui.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gartevan.R;
import com.gartevan.recommend.ResultsPreviewActivity;
import com.gartevan.tool.DeviceMedia;
import com.gartevan.tool.ToolTestBase;

import org.junit.Test;

import java.io.File;

public class EffectsActivityTest extends ToolTestBase {
    @Test
    public void anEffectHeldOnTheClipGoesIntoTheVideo() throws Exception {
        DeviceMedia.install();
        DeviceMedia.video("walk", 3);
        EffectsActivity effects = editor(7, EffectsActivity.class);
        View soulOut = effects.findViewById(R.id.btn_soul_out);
        long t = SystemClock.uptimeMillis();
        soulOut.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        soulOut.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.VISIBLE, effects.findViewById(R.id.iv_undo).getVisibility());
        effects.findViewById(R.id.editer_tv_done).performClick();
        waitFor("the video", ToolTestBase::started);
        ResultsPreviewActivity result = startedActivity(ResultsPreviewActivity.class);
        assertTrue(new File(result.getIntent().getStringExtra("path")).length() > 0);
    }
}
