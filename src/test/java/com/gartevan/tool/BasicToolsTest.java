package com.gartevan.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.gartevan.R;
import com.gartevan.recommend.VideoEditerActivity;
import com.gartevan.tool.music.MusicActivity;
import com.gartevan.ui.Activity.PretreatmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class BasicToolsTest extends ToolTestBase {
    @Test
    public void aDeviceVideoGoesToTheFilterAndAStoredResultToTheMusicTool() throws Exception {
        DeviceMedia.install();
        DeviceMedia.video("walk", 2);
        File stored = DeviceMedia.made("TXUGC/TXVideo_1.mp4", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=duration=1", "-pix_fmt", "yuv420p", "-shortest");
        ToolFragment tab = toolTab();
        tab.getView().findViewById(R.id.tv_filter).performClick();
        SelectVideoActivity select = startedActivity(SelectVideoActivity.class);
        select.findViewById(R.id.tv_next_step).performClick();
        assertEquals(select.getString(R.string.please_choose_video), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());
        RecyclerView local = select.findViewById(R.id.rv_local_video);
        waitFor("the device's videos", () -> local.getAdapter().getItemCount() == 1);
        row(local, 0).performClick();
        startedActivity(LocalVideoPreviewActivity.class).findViewById(R.id.tv_more).performClick();
        startedActivity(PretreatmentActivity.class);
        waitFor("the prepared video", ToolTestBase::started);
        assertEquals("filter", startedActivity(VideoEditerActivity.class).getIntent().getStringExtra("type"));

        ((ViewPager) tab.getView().findViewById(R.id.vp_basic_tool)).setCurrentItem(1);
        idle();
        tab.getView().findViewById(R.id.tv_music_tool).performClick();
        SelectVideoActivity music = startedActivity(SelectVideoActivity.class);
        ((ViewPager) music.findViewById(R.id.vp_select_video)).setCurrentItem(1);
        idle();
        RecyclerView storage = music.findViewById(R.id.rv_storage_video);
        row(storage, 0).findViewById(R.id.iv_storage_video_selected).performClick();
        music.findViewById(R.id.tv_next_step).performClick();
        PretreatmentActivity pre = startedActivity(PretreatmentActivity.class);
        assertEquals(stored.getPath(), pre.getIntent().getStringExtra("key_video_editer_path"));
        waitFor("the prepared video", ToolTestBase::started);
        assertEquals("8", startedActivity(MusicActivity.class).getIntent().getStringExtra("type"));
    }
}
