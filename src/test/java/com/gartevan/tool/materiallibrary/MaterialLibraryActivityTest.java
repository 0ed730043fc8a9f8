/*
 * Checks the material library's three pages, each holding one uploaded item: a video, a still
 * background picture and a song. The first two pages share a loop in which tapping the only row
 * must open PlayActivity titled with the file name. The music page instead plays the song in
 * place, so the test captures the created MediaPlayer through Robolectric's create listener and
 * checks that it is playing.
 */
package com.gartevan.tool.materiallibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartevan.R;
import com.gartevan.main.PlayActivity;
import com.gartevan.tool.DeviceMedia;
import com.gartevan.tool.ToolTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class MaterialLibraryActivityTest extends ToolTestBase {
    @Test
    public void theUsersVideosPicturesAndMusicAreListedAndPlayed() throws Exception {
        DeviceMedia.install();
        // A one-element array lets the listener lambda store the player, because lambdas can only
        // capture effectively final locals.
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((media, shadow) -> player[0] = media);
        loggedInUser();
        uploaded(DeviceMedia.video("walk", 1), "element");
        // The background is a single 64x48 blue frame made for the test and saved as sky.png,
        // giving the picture page its one item.
        uploaded(DeviceMedia.made("DCIM/sky.png", "-f", "lavfi", "-i", "color=c=blue:s=64x48", "-frames:v", "1"), "background");
        uploaded(DeviceMedia.song("rain", 2), "music");
        toolTab().getView().findViewById(R.id.iv_media_library).performClick();
        MaterialLibraryActivity library = startedActivity(MaterialLibraryActivity.class);
        ViewPager pages = library.findViewById(R.id.vp_material_library);
        // Both arrays are indexed by page: page 0 uses the video list and expects walk.mp4, and
        // page 1 uses the background list and expects sky.png.
        int[] lists = {R.id.rv_video_material, R.id.rv_background_material};
        String[] names = {"walk.mp4", "sky.png"};
        for (int page = 0; page < 2; page++) {
            pages.setCurrentItem(page);
            RecyclerView list = library.findViewById(lists[page]);
            // The adapter may still be null until the page's list is bound, so null is checked
            // before the count.
            waitFor("the page's items", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
            row(list, 0).performClick();
            PlayActivity play = startedActivity(PlayActivity.class);
            assertEquals(names[page], ((TextView) play.findViewById(R.id.tv_play_title)).getText().toString());
        }
        pages.setCurrentItem(2);
        // Idling lets page 2 be built before its list is looked up.
        idle();
        RecyclerView songs = library.findViewById(R.id.rv_music_material);
        waitFor("the songs", () -> songs.getAdapter().getItemCount() == 1);
        row(songs, 0).performClick();
        assertEquals(View.VISIBLE, library.findViewById(R.id.ll_material_music_play).getVisibility());
        assertEquals("rain.m4a", ((TextView) library.findViewById(R.id.tv_song_name)).getText().toString());
        assertTrue(player[0].isPlaying());
    }
}
