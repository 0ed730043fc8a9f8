/*
 * Covers the music editor in two modes, both opened through editor: tool 5 adds a song picked from
 * the device, and tool 4 dubs a recording made by holding a button. Both paths end in generated,
 * which checks that the chosen sound became the engine's background-music path and that finishing
 * gives a non-empty video file. The dubbing test first denies the microphone and confirms that no
 * component was started. It then grants the permission and drives RecordingService by hand, since
 * Robolectric only records started services and does not run them.
 */
package com.gartevan.tool.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.gartevan.R;
import com.gartevan.recommend.ResultsPreviewActivity;
import com.gartevan.service.RecordingService;
import com.gartevan.tool.DeviceMedia;
import com.gartevan.tool.ToolTestBase;
import com.gartevan.ui.Activity.AddMusicActivity;
import com.gartevan.ui.Fragment.ToolMagazineFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.liteav.demo.videoediter.TCVideoEditerWrapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class MusicActivityTest extends ToolTestBase {
    @Test
    public void musicToolAddsASongFromTheDevice() throws Exception {
        DeviceMedia.install();
        DeviceMedia.video("walk", 2);
        File song = DeviceMedia.song("rain", 3);
        MusicActivity music = editor(5, MusicActivity.class);
        music.findViewById(R.id.tv_done).performClick();
        assertEquals(music.getString(R.string.please_select_music), ShadowToast.getTextOfLatestToast());
        // Done without a song only shows the toast; no next screen may be started.
        assertNull(shadowOf(music).getNextStartedActivity());

        music.findViewById(R.id.tvAddMusic).performClick();
        AddMusicActivity songs = startedActivity(AddMusicActivity.class);
        RecyclerView list = songs.findViewById(R.id.recycler_view);
        until("the device's songs", () -> list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        // The first tap selects the row and the tap on tv_use applies it, after which the song
        // screen must be finishing.
        row(list, 0).findViewById(R.id.tv_use).performClick();
        assertTrue(songs.isFinishing());
        generated(music, song.getPath());
    }

    @Test
    public void dubbingAsksForTheMicrophoneAndAddsTheRecording() throws Exception {
        DeviceMedia.install();
        DeviceMedia.video("walk", 2);
        ToolMagazineFragment tools = toolsPage();
        // The denial is set on the shadow application before row 4 of the tools grid is tapped, so
        // that tap's permission request fails.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        RecyclerView grid = tools.getView().findViewById(R.id.recyclerView);
        row(grid, 4).performClick();
        // The RxPermissions helper fragment is found by its class-name tag and handed a denied
        // result directly, because no system dialog answers during a test.
        tools.getActivity().getFragmentManager()
                .findFragmentByTag(RxPermissions.class.getName())
                .onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // Every started intent recorded so far is drained, and each must lack a component, so no
        // explicit screen was opened after the denial.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MusicActivity dub = editor(4, MusicActivity.class);
        // In dubbing mode the add button carries the add-voice label instead of the add-music one.
        assertEquals(dub.getString(R.string.click_add_voice), ((android.widget.TextView) dub.findViewById(R.id.tvAddMusic)).getText());
        dub.findViewById(R.id.tvAddMusic).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View hold = window.getContentView().findViewById(R.id.re_record);
        long now = SystemClock.uptimeMillis();
        // DOWN on re_record starts recording. The service intent this produces is then built into
        // a real service and given a start command with flags 0 and startId 1.
        hold.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ServiceController<RecordingService> recorder = Robolectric.buildService(RecordingService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // The microphone's sound: what the device's recorder writes to the file.
        Files.copy(DeviceMedia.song("voice", 2).toPath(), new File(RecordingService.filePath).toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // UP 2000 ms after DOWN ends the hold. The service is destroyed only afterwards, with the
        // prepared sound already in its file.
        hold.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 5, 5, 0));
        recorder.destroy();
        window.getContentView().findViewById(R.id.img_confirm).performClick();
        // The recording's file path, not the song, must become the background music.
        generated(dub, RecordingService.filePath);
    }

    /** The sound picked is the engine's background music, and the video is made. */
    private static void generated(MusicActivity music, String sound) {
        // Idling first lets posted updates land before the static selection flag and the engine's
        // bgmPath are read.
        idle();
        assertTrue(MusicSettingFragment.isMusicSelected());
        assertEquals(sound, TCVideoEditerWrapper.getInstance().getEditer().bgmPath);
        music.findViewById(R.id.tv_done).performClick();
        waitFor("the video", ToolTestBase::started);
        ResultsPreviewActivity result = startedActivity(ResultsPreviewActivity.class);
        assertTrue(new File(result.getIntent().getStringExtra("path")).length() > 0);
    }
}
