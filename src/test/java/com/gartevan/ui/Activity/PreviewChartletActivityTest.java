/*
 * Places two stickers through PasterSelectView, makes the video, and then inspects what the
 * editing engine received. The selector's children are reached by index: child 1 is the sticker
 * grid. Row 0 is tapped, then child 1 inside child 0, then row 0 again, which must leave two
 * stickers on the clip. The engine must end up with one animated and one still sticker, each
 * spanning the whole 2000 ms clip.
 */
package com.gartevan.ui.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.gartevan.R;
import com.gartevan.recommend.ResultsPreviewActivity;
import com.gartevan.tool.DeviceMedia;
import com.gartevan.tool.ToolTestBase;
import com.gartevan.view.PasterSelectView;
import com.tencent.liteav.demo.videoediter.TCVideoEditerWrapper;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import org.junit.Test;

import java.io.File;

public class PreviewChartletActivityTest extends ToolTestBase {
    @Test
    public void aStickerIsPlacedAndTheVideoMade() throws Exception {
        DeviceMedia.install();
        DeviceMedia.video("walk", 2);
        PreviewChartletActivity chartlet = editor(1, PreviewChartletActivity.class);
        chartlet.findViewById(R.id.add_ll).performClick();
        PasterSelectView stickers = chartlet.findViewById(R.id.ve_paster_select_view);
        // The selector's child at index 1 is the sticker grid.
        RecyclerView grid = (RecyclerView) stickers.getChildAt(1);
        // The adapter can be null until the grid is filled, so null is checked before the count.
        waitFor("the stickers", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        row(grid, 0).performClick();
        ((ViewGroup) stickers.getChildAt(0)).getChildAt(1).performClick();
        // This second tap on row 0, made after the click inside child 0, adds the second sticker.
        row(grid, 0).performClick();
        stickers.hide();
        idle();
        // Hiding the selector and idling must leave one view per sticker in the container, two in
        // all.
        assertEquals(2, ((ViewGroup) chartlet.findViewById(R.id.editer_paster_container)).getChildCount());
        chartlet.findViewById(R.id.editer_tv_done).performClick();
        waitFor("the video", ToolTestBase::started);
        ResultsPreviewActivity result = startedActivity(ResultsPreviewActivity.class);
        assertTrue(new File(result.getIntent().getStringExtra("path")).length() > 0);
        // The engine got both stickers, an animated one (its frames' folder) and a still one, each over the whole clip.
        TXVideoEditer engine = TCVideoEditerWrapper.getInstance().getEditer();
        assertEquals(1, engine.animatedPasters.size());
        assertEquals(1, engine.pasters.size());
        TXVideoEditConstants.TXAnimatedPaster animated = engine.animatedPasters.get(0);
        TXVideoEditConstants.TXPaster still = engine.pasters.get(0);
        // The animated sticker is given as a folder of frames, so its path must be a directory.
        assertTrue(new File(animated.animatedPasterPathFolder).isDirectory());
        assertTrue(still.pasterImage != null && animated.frame.width > 0 && still.frame.width > 0);
        // Both stickers span the full 2000 ms of the two-second clip.
        assertEquals(2000, animated.endTime - animated.startTime);
        assertEquals(2000, still.endTime - still.startTime);
    }
}
