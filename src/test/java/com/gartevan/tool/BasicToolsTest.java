/*
 * Tests of the basic tools on the second home's tool tab, driven from the tab's buttons with media
 * made by DeviceMedia. The filter tool takes a device video through selection, preview and
 * preparation into the editor. The music tool takes a stored result from the storage page instead.
 * Beauty hands a video capture to a registered camera app and previews the recorded file. Joint
 * requires at least two device videos and checks that the joined length is their sum.
 */
package com.gartevan.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.gartevan.R;
import com.gartevan.main.PreviewActivity;
import com.gartevan.recommend.ResultsPreviewActivity;
import com.gartevan.recommend.VideoEditerActivity;
import com.gartevan.tool.beauty.BeautyActivity;
import com.gartevan.tool.joint.ChooseJointActivity;
import com.gartevan.tool.joint.JointResultActivity;
import com.gartevan.tool.joint.VideoMoveActivity;
import com.gartevan.tool.music.MusicActivity;
import com.gartevan.ui.Activity.PretreatmentActivity;
import com.tencent.ugc.TXVideoInfoReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

public class BasicToolsTest extends ToolTestBase {
    @Test
    public void aDeviceVideoGoesToTheFilterAndAStoredResultToTheMusicTool() throws Exception {
        DeviceMedia.install();
        DeviceMedia.video("walk", 2);
        // made() only copies the file into storage and does not list it in the media store. So
        // this TXUGC file shows on the storage page but not in the local list, whose count below
        // stays at 1.
        File stored = DeviceMedia.made("TXUGC/TXVideo_1.mp4", "-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10",
                "-f", "lavfi", "-i", "sine=duration=1", "-pix_fmt", "yuv420p", "-shortest");
        ToolFragment tab = toolTab();
        tab.getView().findViewById(R.id.tv_filter).performClick();
        SelectVideoActivity select = startedActivity(SelectVideoActivity.class);
        select.findViewById(R.id.tv_next_step).performClick();
        assertEquals(select.getString(R.string.please_choose_video), ShadowToast.getTextOfLatestToast());
        // Nothing is started while no video is chosen, and only the toast is shown.
        assertNull(shadowOf(select).getNextStartedActivity());
        RecyclerView local = select.findViewById(R.id.rv_local_video);
        waitFor("the device's videos", () -> local.getAdapter().getItemCount() == 1);
        row(local, 0).performClick();
        startedActivity(LocalVideoPreviewActivity.class).findViewById(R.id.tv_more).performClick();
        startedActivity(PretreatmentActivity.class);
        // Preparation runs asynchronously and ends by starting the next activity, so the test
        // waits until one is pending.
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
        // The music tool prepares the stored file itself, not a copy listed in the media store.
        assertEquals(stored.getPath(), pre.getIntent().getStringExtra("key_video_editer_path"));
        waitFor("the prepared video", ToolTestBase::started);
        assertEquals("8", startedActivity(MusicActivity.class).getIntent().getStringExtra("type"));
    }
    @Test
    public void beautyRecordsAClipWithTheCameraForThePreview() throws Exception {
        DeviceMedia.install();
        // A camera activity is registered for the capture action so that the beauty tool's capture
        // intent resolves on the test device.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        toolTab().getView().findViewById(R.id.tv_beauty).performClick();
        BeautyActivity beauty = startedActivity(BeautyActivity.class);
        // The beauty screen starts the capture for a result. Its intent carries the output URI
        // that the recording must be written to.
        ShadowActivity.IntentForResult capture = shadowOf(beauty).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // The camera app records into the file it was given.
        try (OutputStream out = beauty.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // These bytes are written into the URI the app supplied, as a camera app's recording
            // would be.
            out.write(Files.readAllBytes(DeviceMedia.video("walk", 1).toPath()));
        }
        // The result comes back with no data intent, so the app has to read the file at the output
        // URI it passed.
        shadowOf(beauty).receiveResult(capture.intent, Activity.RESULT_OK, null);
        PreviewActivity preview = startedActivity(PreviewActivity.class);
        assertTrue(new File(preview.getIntent().getStringExtra("url")).length() > 0);
    }

    @Test
    public void jointTakesTwoOrMoreDeviceVideosInTheOrderSet() throws Exception {
        DeviceMedia.install();
        DeviceMedia.video("one", 1);
        DeviceMedia.video("two", 2);
        toolTab().getView().findViewById(R.id.tv_joint).performClick();
        ChooseJointActivity choose = startedActivity(ChooseJointActivity.class);
        RecyclerView videos = choose.findViewById(R.id.rv_choose_joint_fragment);
        waitFor("the device's videos", () -> videos.getAdapter().getItemCount() == 2);
        // One selected video is below the minimum of two, so the OK button only shows the toast.
        row(videos, 0).findViewById(R.id.iv_thumb).performClick();
        choose.findViewById(R.id.btn_ok).performClick();
        assertEquals("必须选择两个以上视频文件", ShadowToast.getTextOfLatestToast());
        row(videos, 1).findViewById(R.id.iv_thumb).performClick();
        choose.findViewById(R.id.btn_ok).performClick();
        VideoMoveActivity order = startedActivity(VideoMoveActivity.class);
        order.findViewById(R.id.segment_preview).performClick();
        startedActivity(JointResultActivity.class);
        waitFor("the joined video", ToolTestBase::started);
        ResultsPreviewActivity result = startedActivity(ResultsPreviewActivity.class);
        // The expected 3000 ms is the 1 s and 2 s clips joined, with 300 ms allowed for encoding.
        assertEquals(3000, TXVideoInfoReader.getInstance().getVideoFileInfo(result.getIntent().getStringExtra("path")).duration, 300);
    }
}
