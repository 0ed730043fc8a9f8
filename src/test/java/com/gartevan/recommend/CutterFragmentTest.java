/*
 * Exercises the editor's cutting tool and the timeline rows of added elements. The tests trim the
 * clip with its range slider and check the output's length. They drag an element's row and its
 * slider, and check that the element's config.json is rewritten while editing and restored when
 * the editor is destroyed. They also check that leaving right after opening raises no uncaught
 * exception, and that deleting an element detaches its row from the timeline scroll. drag sends a
 * down, one move and an up at fixed y, then idles the main looper.
 */
package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.gartevan.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.RangeSliderViewContainer;
import com.tencent.liteav.demo.videoediter.paster.view.PasterOperationView;
import com.tencent.ugc.TXVideoInfoReader;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

public class CutterFragmentTest extends VideoEditerTestBase {
    @Test
    public void theOutputIsTheRangeSetOnTheSlider() {
        VideoEditerActivity editor = editor();
        // The clip is 1000 ms, so each fraction of the slider width below stands for that share of
        // it.
        assertEquals(1000, editor.mVideoDuration);
        // once the preview has played the clip through, the clip's slider takes drags
        RangeSliderViewContainer slider = editor.mVideoProgressController.getRangeSliderView(0);
        assertEquals(View.VISIBLE, slider.getChildAt(0).getVisibility());
        float width = editor.mVideoProgressController.getThumbnailPicListDisplayWidth();
        // Left handle in by 10% of the width, right handle in by 30%: 1000 × (1 − 0.1 − 0.3) = 600
        // ms kept.
        drag(slider.getChildAt(0), width * 0.1f);
        drag(slider.getChildAt(2), -width * 0.3f);

        tap(editor, R.id.editer_tv_done);
        String output = next(ResultsPreviewActivity.class).getIntent().getStringExtra("path");
        // 600 ms expected, within 60 ms either way.
        assertEquals(600, TXVideoInfoReader.getInstance().getVideoFileInfo(output).duration, 60);
    }

    @Test
    public void anElementsRowMovesWithTheFingerAndItsTrimmedConfigIsPutBackOnLeaving() throws Exception {
        ActivityController<VideoEditerActivity> controller = composed();
        VideoEditerActivity editor = opened(controller.get());
        ViewGroup row = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.container_ll)).getChildAt(0);
        ViewGroup progress = row.findViewById(R.id.font_video_progress_view);
        // The row's range slider is the last child of its progress view; child 1 lies between the
        // two handles that drag moves elsewhere.
        RangeSliderViewContainer slider = (RangeSliderViewContainer) progress.getChildAt(progress.getChildCount() - 1);
        View middle = slider.getChildAt(1);
        int[] at = new int[2], origin = new int[2];
        middle.getLocationInWindow(at);
        row.getLocationInWindow(origin);
        // Touch point in the row's coordinates: the middle child's horizontal centre, 5 px below
        // its top.
        float x = at[0] - origin[0] + middle.getWidth() / 2f, y = at[1] - origin[1] + 5;
        // a finger held on the row and moved 20 px right three times moves it 60 px
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 3; step++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, MotionEvent.ACTION_MOVE, x + 20 * step, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x + 60, y, 0));
        idle();
        // Content shifted right by 60 px shows as a scrollX of −60.
        assertEquals(-60, row.findViewById(R.id.container_video_progress_view).getScrollX());

        File config = new File(((PasterOperationView) editor.mTCLayerViewGroup.getOperationView(0)).getPasterPath(), "config.json");
        // the 200 ms element repeated over the 1000 ms clip: its config counts every frame it lists
        JsonObject repeated = json(config);
        assertEquals(repeated.getAsJsonArray("frameArray").size(), repeated.get("count").getAsInt());
        long period = repeated.get("period").getAsLong();
        // 1200 ms is the repeated config's period before any trimming.
        assertEquals(1200, period);
        // the element's end stretched to the clip's, then its start trimmed: the config loses the head
        drag(slider.getChildAt(2), 60);
        drag(slider.getChildAt(0), 10);
        // Trimming the start shortens the period below 1200.
        assertTrue(period(config) < period);
        controller.pause().stop().destroy();
        // Destroying the editor writes back the untrimmed config, so the period is 1200 again.
        assertEquals(period, period(config));
    }

    @Test
    public void leavingTheEditorWithinASecondOfOpeningIt() throws Exception {
        ActivityController<VideoEditerActivity> controller = composed();
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Records uncaught exceptions from any thread during teardown and the wait after it; the
        // previous handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            controller.pause().stop().destroy();
            // Waits 1.5 s, past the first second after opening, so work started then finishes
            // after the editor is gone.
            Thread.sleep(1500);
            idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
    }

    @Test
    public void aDeletedElementsRowNoLongerScrollsWithTheTimeline() {
        VideoEditerActivity editor = editor();
        ViewGroup rows = editor.findViewById(R.id.container_ll);
        View removed = rows.getChildAt(0).findViewById(R.id.container_ll_video_progress);
        // the element, selected when added, has its delete handle on the image's top-left corner
        PasterOperationView element = (PasterOperationView) editor.mTCLayerViewGroup.getOperationView(0);
        // The image position is given as fractions of the view's size; multiplying gives the pixel
        // of its top-left corner, where the delete handle is.
        float x = element.getImageX() * element.getWidth(), y = element.getImageY() * element.getHeight();
        long t = SystemClock.uptimeMillis();
        element.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        element.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertEquals(0, rows.getChildCount());
        // Scrolls the timeline by 30 px; the deleted row's view must stay at 0.
        CutterFragment.scroll(30, 0);
        assertEquals(0, removed.getScrollX());
    }

    private static long period(File config) throws Exception {
        return json(config).get("period").getAsLong();
    }

    private static JsonObject json(File config) throws Exception {
        return new Gson().fromJson(new String(Files.readAllBytes(config.toPath()), "UTF-8"), JsonObject.class);
    }

    /** A finger on the view, moved dx pixels, then lifted. */
    public static void drag(View view, float dx) {
        // The three events share one down time t and so form one gesture, starting at x = 100, y =
        // 10 in the view.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 10, 0));
        idle();
    }
}
