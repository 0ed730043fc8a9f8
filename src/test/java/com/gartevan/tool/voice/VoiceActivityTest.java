/*
 * Drives the voice-over tool from the second page of the basic tools. A device video is chosen,
 * previewed and prepared, a voice is recorded over it, and the result is uploaded under a typed
 * title. Recording starts and stops with two taps on the same button; between them
 * RecordingService is built by hand and its file is replaced with a prepared sound. The final
 * check queries the material API for the user's videos and expects the first item's name to be the
 * typed title.
 */
package com.gartevan.tool.voice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.gartevan.R;
import com.gartevan.main.MainActivity;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.service.RecordingService;
import com.gartevan.tool.DeviceMedia;
import com.gartevan.tool.LocalVideoPreviewActivity;
import com.gartevan.tool.SelectVideoActivity;
import com.gartevan.tool.ToolFragment;
import com.gartevan.tool.ToolTestBase;
import com.gartevan.ui.Activity.PretreatmentActivity;
import com.gartevan.utils.CommonParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class VoiceActivityTest extends ToolTestBase {
    @Test
    public void aRecordedVoiceIsUploadedWithTheVideoUnderItsTitle() throws Exception {
        DeviceMedia.install();
        DeviceMedia.video("walk", 2);
        ToolFragment tab = toolTab();
        ((ViewPager) tab.getView().findViewById(R.id.vp_basic_tool)).setCurrentItem(1);
        // Idling lets page 1 of the pager attach before tv_voice is looked up.
        idle();
        tab.getView().findViewById(R.id.tv_voice).performClick();
        SelectVideoActivity select = startedActivity(SelectVideoActivity.class);
        RecyclerView local = select.findViewById(R.id.rv_local_video);
        waitFor("the device's videos", () -> local.getAdapter().getItemCount() == 1);
        row(local, 0).performClick();
        startedActivity(LocalVideoPreviewActivity.class).findViewById(R.id.tv_more).performClick();
        startedActivity(PretreatmentActivity.class);
        // PretreatmentActivity starts the voice screen on its own once preparing is done, so the
        // test waits for that start.
        waitFor("the prepared video", ToolTestBase::started);
        VoiceActivity voice = startedActivity(VoiceActivity.class);

        voice.findViewById(R.id.record_audio_fab_record).performClick();
        // The first tap asked for RecordingService; here it is created and given one start command
        // so that it really records.
        ServiceController<RecordingService> recorder = Robolectric.buildService(RecordingService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // The microphone's sound: what the device's recorder writes to the file.
        Files.copy(DeviceMedia.song("voice", 2).toPath(), new File(RecordingService.filePath).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // The second tap stops recording, and the next stopped service must be RecordingService.
        voice.findViewById(R.id.record_audio_fab_record).performClick();
        assertEquals(RecordingService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        recorder.destroy();

        voice.findViewById(R.id.tv_more).performClick();
        // An empty title blocks the upload with a toast.
        assertEquals(voice.getString(R.string.title_cannot_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) voice.findViewById(R.id.et_voice_video_title)).setText("我的配音");
        voice.findViewById(R.id.tv_more).performClick();
        waitFor("the upload", ToolTestBase::started);
        // After the upload the success toast shows and the app returns to MainActivity.
        assertEquals(voice.getString(R.string.upload_success_please_wait_audit), ShadowToast.getTextOfLatestToast());
        startedActivity(MainActivity.class);
        // The query asks for the "video" materials, page 1 with 30 per page; blockingFirst waits
        // for the first response, and item 0 is expected to be the new upload.
        assertEquals("我的配音", ApiClient2.api().queryMaterial(CommonParams.appPackageName, CommonParams.timeStamp,
                CommonParams.language, UserManager.getInstance().getUserIdString(), "video", 1, 30).blockingFirst()
                .getData().getVideoList().get(0).getDataName());
    }
}
