/*
 * Tests the editor's music tool, which has a music track at index 0 and a voice-over track at
 * index 1 of the progress container. It picks a song from the list, which starts MusicService to
 * preview it and then stores the song so that its file name matches the previewed url. It records
 * a voice-over through RecordingService, with the recorded file and its reported duration supplied
 * by the test. It then removes the music through its volume window. Finally it checks that
 * finishing writes a mixed output file in the music folder. The static helpers find a track's
 * slider, read its label and tap it.
 */
package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartevan.R;
import com.gartevan.config.StorageConfig;
import com.gartevan.recommend.musicfragment.MusicFragment;
import com.gartevan.recommend.musicfragment.MusicListActivity;
import com.gartevan.recommend.musicfragment.MusicService;
import com.gartevan.service.RecordingService;
import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.RangeSliderViewContainer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

public class MusicFragmentTest extends VideoEditerTestBase {
    @Test
    public void addsMusicAndAVoiceOverMixedIntoTheOutput() throws Exception {
        VideoEditerActivity editor = editor();
        MusicFragment music = tool(editor, R.id.music_ll, "music_fragment");
        ViewGroup tracks = music.getView().findViewById(R.id.editer_ll_video_progress);
        Application app = RuntimeEnvironment.getApplication();

        touch(slider(tracks, 0)); // "点击添加音乐"
        MusicListActivity list = next(MusicListActivity.class);
        RecyclerView songs = list.findViewById(R.id.music_list_rv);
        waitFor("the songs", () -> songs.getAdapter() != null && songs.getAdapter().getItemCount() > 0);
        row(songs, 0).performClick(); // plays it
        // Tapping a row starts MusicService; the intent is kept because its "url" extra is checked
        // against the stored song below.
        Intent playing = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), playing.getComponent().getClassName());
        row(songs, 0).findViewById(R.id.tv_use).performClick();
        waitFor("the song", list::isFinishing);
        settle();
        assertEquals("晨光 - 轻快", middle(tracks, 0));
        assertTrue(((CheckBox) music.getView().findViewById(R.id.open_song_rb)).isChecked());
        assertEquals(playing.getStringExtra("url").replaceAll(".*/", ""), new File(StorageConfig.musicPath).getName());

        touch(slider(tracks, 1)); // "点击添加录音"
        PopupWindow record = shadowOf(app).getLatestPopupWindow();
        View hold = record.getContentView().findViewById(R.id.re_record);
        // Pressing and holding re_record starts recording; the service must be running before the
        // file is written.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Builds the started RecordingService from its intent and runs create and startCommand, so
        // it exists while the test writes the recording.
        ServiceController<RecordingService> recording = Robolectric.buildService(RecordingService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // what the microphone took: two seconds of sound, as the device's metadata reader reports it
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=300:duration=2", "-c:a", "aac", RecordingService.filePath);
        // Robolectric's metadata reader knows nothing about files by itself, so the 2000 ms
        // duration is registered for the recording path.
        ShadowMediaMetadataRetriever.addMetadata(RecordingService.filePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // Lifting the finger must stop RecordingService, which the next line checks.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(RecordingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        recording.destroy();
        record.getContentView().findViewById(R.id.img_confirm).performClick();
        settle();
        assertEquals("我的录音", middle(tracks, 1));
        assertTrue(((CheckBox) music.getView().findViewById(R.id.open_recode_rb)).isChecked());

        touch(slider(tracks, 0)); // the music's volume window: take the music off again
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.delete_iv).performClick();
        settle();
        assertEquals("点击添加音乐", middle(tracks, 0));
        assertEquals("", StorageConfig.musicPath);

        // the element's music and the voice-over go out mixed into one track in the music folder
        File mix = new File(StorageConfig.musicDirPath, "output.mp3");
        // Deleting first means the length check cannot pass on a file left by an earlier run.
        mix.delete();
        tap(editor, R.id.editer_tv_done);
        next(ResultsPreviewActivity.class);
        assertTrue(mix.length() > 0);
    }

    /**
     * Returns the text of the slider's second child, which holds labels such as "点击添加音乐" or the
     * song name.
     */
    static String middle(ViewGroup tracks, int track) {
        return ((TextView) slider(tracks, track).getChildAt(1)).getText().toString();
    }

    /**
     * Takes the track's row from the container by index and searches it for its slider.
     */
    static RangeSliderViewContainer slider(View view, int track) {
        View row = ((ViewGroup) view).getChildAt(track);
        return find(row);
    }

    /**
     * Depth-first, pre-order search that returns the first RangeSliderViewContainer met. It
     * returns null when none exists, and a non-ViewGroup leaf skips the loop at once.
     */
    static RangeSliderViewContainer find(View v) {
        if (v instanceof RangeSliderViewContainer) return (RangeSliderViewContainer) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RangeSliderViewContainer s = find(((ViewGroup) v).getChildAt(i));
            if (s != null) return s;
        }
        return null;
    }

    /**
     * Sends a down and an up at (30, 10), 10 ms apart, as one tap. idle() runs before the caller
     * looks for popups or started activities.
     */
    static void touch(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 30, 10, 0));
        idle();
    }
}
