package com.gartevan.tool;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.gartevan.R;
import com.gartevan.recommend.ResultsPreviewActivity;
import com.gartevan.recommend.VideoEditerActivity;

import org.junit.Test;

import java.io.File;

public class ToolMagazineTest extends ToolTestBase {
    @Test
    public void theFilterToolMakesAVideoThroughTheEditor() throws Exception {
        DeviceMedia.install();
        DeviceMedia.video("walk", 2);
        VideoEditerActivity editor = editor(0, VideoEditerActivity.class);
        editor.findViewById(R.id.filter_ll).performClick();
        idle();
        RecyclerView filters = editor.findViewById(R.id.filter_fm_rv);
        row(filters, 1).performClick();
        editor.findViewById(R.id.editer_tv_done).performClick();
        waitFor("the video", ToolTestBase::started);
        ResultsPreviewActivity result = startedActivity(ResultsPreviewActivity.class);
        assertTrue(new File(result.getIntent().getStringExtra("path")).length() > 0);
    }
}
