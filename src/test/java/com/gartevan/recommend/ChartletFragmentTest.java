/*
 * Exercises the editor's sticker tool. The first test opens the chartlet panel, picks the first
 * plain sticker, switches the panel to animated stickers and picks the first, then checks both
 * operation views, their two timeline rows, and that finishing writes a non-empty output file. The
 * second destroys the editor after opening the tool, posts the event a downloaded sticker pack
 * sends, and checks that no new thread named like the paster handler thread appears.
 */
package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.gartevan.R;
import com.gartevan.recommend.chartlet.ChartletFragment;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.view.PasterSelectView;
import com.tencent.liteav.demo.videoediter.paster.view.PasterOperationView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Set;

public class ChartletFragmentTest extends VideoEditerTestBase {
    @Test
    public void addsAStickerAndAnAnimatedOne() {
        VideoEditerActivity editor = editor();
        ChartletFragment chartlet = tool(editor, R.id.chartlet_ll, "chartlet_fragment");
        chartlet.getView().findViewById(R.id.add_ll).performClick();
        PasterSelectView panel = chartlet.getView().findViewById(R.id.ve_paster_select_view);
        RecyclerView stickers = (RecyclerView) panel.getChildAt(1);
        // The panel's second child is the list shared by both sticker kinds; it fills after the
        // stickers load.
        waitFor("stickers", () -> stickers.getAdapter() != null && stickers.getAdapter().getItemCount() > 0);
        row(stickers, 0).performClick();
        ((ViewGroup) panel.getChildAt(0)).getChildAt(1).performClick();
        waitFor("animated stickers", () -> stickers.getAdapter().getItemCount() > 0);
        row(stickers, 0).performClick();
        ((ViewGroup) panel.getChildAt(0)).getChildAt(2).performClick();
        settle();
        // Indexes 1 and 2 are the two views added here, after the view at index 0.
        PasterOperationView sticker = (PasterOperationView) editor.mTCLayerViewGroup.getOperationView(1);
        assertEquals(PasterOperationView.TYPE_CHILD_VIEW_PASTER, sticker.getChildType());
        assertTrue(sticker.getPasterPath().endsWith("/paster/heart"));
        PasterOperationView animated = (PasterOperationView) editor.mTCLayerViewGroup.getOperationView(2);
        assertEquals(PasterOperationView.TYPE_CHILD_VIEW_ANIMATED_PASTER, animated.getChildType());
        assertTrue(animated.getPasterPath().endsWith("/AnimatedPaster/star"));
        // each has its row on the timeline, shown again when the panel is done
        ViewGroup rows = chartlet.getView().findViewById(R.id.font_rl_video_progress);
        assertEquals(2, rows.getChildCount());
        assertTrue(rows.isShown());
        tap(editor, R.id.editer_tv_done);
        assertTrue(new File(next(ResultsPreviewActivity.class).getIntent().getStringExtra("path")).length() > 0);
    }

    @Test
    public void aStickerPackDownloadedAfterTheEditorIsGoneStartsNoWorkForIt() {
        ActivityController<VideoEditerActivity> controller = composed();
        tool(opened(controller.get()), R.id.chartlet_ll, "chartlet_fragment");
        controller.pause().stop().destroy();
        // Threads alive before the event, so only a thread started because of it can fail the
        // check.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // as a sticker pack downloaded on the face swap page announces itself
        EventBusUtil.postInfoEvent(4, "{}");
        idle();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            assertFalse(thread.getName().equals("TCPasterActivity_handlerThread") && !before.contains(thread));
        }
    }
}
