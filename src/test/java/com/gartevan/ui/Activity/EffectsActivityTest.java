/*
 * Two checks on the effects tool, number 7. The first holds the soul-out button for one second of
 * main-looper time and expects the engine to record one effect of about that length, then makes
 * the video. The second puts a single-frame JPEG into the media store as the only item and expects
 * the pretreatment screen to reject it with a dialog, finish once OK is pressed, and start nothing
 * else.
 */
package com.gartevan.ui.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.gartevan.R;
import com.gartevan.recommend.ResultsPreviewActivity;
import com.gartevan.tool.DeviceMedia;
import com.gartevan.tool.ToolTestBase;
import com.tencent.liteav.demo.videoediter.TCVideoEditerWrapper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

public class EffectsActivityTest extends ToolTestBase {
    @Test
    public void anEffectHeldOnTheClipGoesIntoTheVideo() throws Exception {
        DeviceMedia.install();
        DeviceMedia.video("walk", 3);
        EffectsActivity effects = editor(7, EffectsActivity.class);
        View soulOut = effects.findViewById(R.id.btn_soul_out);
        long t = SystemClock.uptimeMillis();
        soulOut.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // held while the preview plays
        soulOut.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        // The undo button only shows once an effect has been recorded.
        assertEquals(View.VISIBLE, effects.findViewById(R.id.iv_undo).getVisibility());
        long[] effect = TCVideoEditerWrapper.getInstance().getEditer().effects.get(0); // {effect, start, end}
        assertEquals(0, effect[0]); // the soul-out effect
        // The effect's end minus its start must lie within 200 ms of the one-second hold, that is
        // between 800 and 1200.
        assertEquals(1000, effect[2] - effect[1], 200);
        effects.findViewById(R.id.editer_tv_done).performClick();
        waitFor("the video", ToolTestBase::started);
        ResultsPreviewActivity result = startedActivity(ResultsPreviewActivity.class);
        assertTrue(new File(result.getIntent().getStringExtra("path")).length() > 0);
    }

    @Test
    public void aJpegPhotoIsNoVideo() throws Exception {
        DeviceMedia.install();
        // a phone-sized JPEG, which ffprobe reads as image2 with a 40 ms "duration"
        DeviceMedia.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, DeviceMedia.made("DCIM/Camera/photo.jpg",
                "-f", "lavfi", "-i", "testsrc=size=640x480", "-frames:v", "1"), 0);
        // The tool's file picker opens with the JPEG as its only row, row 0.
        SelectFileActivity select = openTool(7);
        row(select.findViewById(R.id.recyclerView), 0).performClick();
        PretreatmentActivity pretreatment = startedActivity(PretreatmentActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog text is compared word for word with the screen's message.
        assertEquals("不支持的视频格式", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(pretreatment.isFinishing());
        // started() being false confirms that no next screen began after the rejection.
        assertFalse(started());
    }
}
