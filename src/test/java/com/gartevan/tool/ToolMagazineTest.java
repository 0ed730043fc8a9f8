/*
 * End-to-end tests of two tools on the tools page. Each picks the device's first video, waits for
 * preparation and works in the editor. The filter tool applies the filter in row 1 and writes a
 * non-empty result. The film editing tool trims the clip with the range slider's handles and
 * checks the output length.
 */
package com.gartevan.tool;

import static com.gartevan.recommend.CutterFragmentTest.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;

import com.gartevan.R;
import com.gartevan.recommend.ResultsPreviewActivity;
import com.gartevan.recommend.VideoEditerActivity;
import com.tencent.liteav.demo.videoediter.TCVideoEditerWrapper;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.RangeSliderViewContainer;
import com.tencent.ugc.TXVideoInfoReader;

import org.junit.Test;

import java.io.File;

public class ToolMagazineTest extends ToolTestBase {
    @Test
    public void theFilterToolMakesAVideoThroughTheEditor() throws Exception {
        DeviceMedia.install();
        DeviceMedia.video("walk", 2);
        // Position 0 of the tools page opens the editor used for filters.
        VideoEditerActivity editor = editor(0, VideoEditerActivity.class);
        editor.findViewById(R.id.filter_ll).performClick();
        idle();
        RecyclerView filters = editor.findViewById(R.id.filter_fm_rv);
        // Row 1 of the filter list should set the editor's filter to the filter_biaozhun drawable.
        // This is compared by pixels with sameAs.
        row(filters, 1).performClick();
        assertTrue(BitmapFactory.decodeResource(editor.getResources(), R.drawable.filter_biaozhun)
                .sameAs(TCVideoEditerWrapper.getInstance().getEditer().filter));
        editor.findViewById(R.id.editer_tv_done).performClick();
        waitFor("the video", ToolTestBase::started);
        ResultsPreviewActivity result = startedActivity(ResultsPreviewActivity.class);
        assertTrue(new File(result.getIntent().getStringExtra("path")).length() > 0);
    }

    @Test
    public void theFilmEditingToolCutsTheRangeSetOnTheSlider() throws Exception {
        DeviceMedia.install();
        DeviceMedia.video("walk", 2);
        // Position 3 of the tools page opens the editor with the range slider.
        VideoEditerActivity editor = editor(3, VideoEditerActivity.class);
        RangeSliderViewContainer slider = editor.mVideoProgressController.getRangeSliderView(0);
        float width = editor.mVideoProgressController.getThumbnailPicListDisplayWidth();
        // Child 0 is dragged right by 10% of the thumbnail width, and child 2 is dragged left by
        // 30%.
        drag(slider.getChildAt(0), width * 0.1f);
        drag(slider.getChildAt(2), -width * 0.3f);
        editor.findViewById(R.id.editer_tv_done).performClick();
        waitFor("the video", ToolTestBase::started);
        String output = startedActivity(ResultsPreviewActivity.class).getIntent().getStringExtra("path");
        // On the 2 s clip, the range keeps 10% to 70%, which is 60%, or 1200 ms. The check allows
        // 100 ms either way for encoding.
        assertEquals(1200, TXVideoInfoReader.getInstance().getVideoFileInfo(output).duration, 100);
    }
}
