package com.gartevan.ui.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.gartevan.R;
import com.gartevan.recommend.ResultsPreviewActivity;
import com.gartevan.tool.DeviceMedia;
import com.gartevan.tool.ToolTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class EffectsActivityTest extends ToolTestBase {
    @Test
    public void effectsToolMakesAVideo() throws Exception {
        DeviceMedia.install();
        DeviceMedia.video("walk", 3);
        EffectsActivity effects = editor(7, EffectsActivity.class);
        effects.findViewById(R.id.editer_tv_done).performClick();
        waitFor("the video", ToolTestBase::started);
        ResultsPreviewActivity result = startedActivity(ResultsPreviewActivity.class);
        assertTrue(new File(result.getIntent().getStringExtra("path")).length() > 0);
    }
}
