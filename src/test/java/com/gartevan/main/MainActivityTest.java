/*
 * Robolectric tests of the second home screen, plus helpers that other tests in this package
 * reuse. home() replays the app's launch path to reach the screen and keeps its controller in the
 * static screen so a test can later drive the lifecycle to destruction. upload() puts files on the
 * backend for the logged-in user, and userTab() opens one page of the user tab and waits for its
 * list to fill. The tests cover bottom-bar tab switching, the double back press that exits, and
 * the picture, music and video pages with their profile buttons.
 */
package com.gartevan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.login.Activity.AdvertisingActivity;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.my.Me;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.tool.DeviceMedia;
import com.gartevan.tool.ToolFragment;
import com.gartevan.user.UserFragment;
import com.gartevan.user.VipActivity;
import com.gartevan.user.edit.EditDataActivity;
import com.gartevan.user.more.MoreActivity;
import com.gartevan.user.music.MusicFragment;
import com.gartevan.user.picture.PictureFragment;
import com.gartevan.user.video.VideoFragment;
import com.gartevan.xiba.home.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MainActivityTest extends AppTestBase {
    /** The second home the last home() opened, to close it. */
    static ActivityController<MainActivity> screen;

    /**
     * The second home as the app opens it: the launcher opens the home page, which caches the profile; the log-in
     * screen's register tab sends a logged-in user on to the second home.
     */
    static MainActivity home() {
        // The log-in screen is built only after the profile is cached, so that it takes the
        // logged-in branch.
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        startedActivity(HomePageActivity.class);
        waitFor("the profile", () -> UserDetailManager.getInstance().getUserDetailInfo() != null);
        Robolectric.buildActivity(LoginActivity.class).setup();
        idle();
        Intent next;
        // Drains started intents until one targets MainActivity. Implicit intents, which have no
        // component, and other classes are skipped; the assert fails if the queue runs dry first.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull("MainActivity did not start", next);
        } while (next.getComponent() == null || !next.getComponent().getClassName().equals(MainActivity.class.getName()));
        // Building from the found intent hands its extras to the activity.
        screen = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = screen.get();
        idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return main;
    }

    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        return Me.fragment(main, type);
    }

    /** Uploads a file of the logged-in user through the app's API, as its upload screens do. */
    static void upload(File file, String title) {
        // dataName becomes the title that later appears in the user's lists.
        Map<String, String> query = new HashMap<>();
        query.put("userId", UserManager.getInstance().getUserIdString());
        query.put("dataName", title);
        // blockingFirst waits for the response, so the file is on the backend before any screen
        // loads its list.
        ApiClient2.api().uploadVideo(MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file)), query).blockingFirst();
    }

    /** The user tab of the second home, its list of the given page filled from the backend. */
    static RecyclerView userTab(MainActivity main, int page, int listId) {
        ((ViewGroup) main.findViewById(R.id.ctl_bottom_bar)).getChildAt(1).performClick();
        idle();
        ((ViewPager) main.findViewById(R.id.vp_user)).setCurrentItem(page, false);
        RecyclerView list = fragment(main, UserFragment.class).getView().findViewById(R.id.vp_user).findViewById(listId);
        // Waits for both adapter data and laid-out rows, because callers read getChildAt(0) right
        // away.
        waitFor("my list", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void theToolAndUserTabsAndTheDoubleBackExit() {
        loggedInUser();
        MainActivity main = home();
        ViewPager pages = main.findViewById(R.id.vp_container);
        ViewGroup tabs = main.findViewById(R.id.ctl_bottom_bar);
        // Child 0 is the tool tab; its second child is the label "工具" (Tools).
        assertEquals("工具", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals(0, pages.getCurrentItem());
        assertTrue(fragment(main, ToolFragment.class).getView().isShown());

        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, pages.getCurrentItem());
        assertTrue(fragment(main, UserFragment.class).getView().isShown());
        assertTrue(tabs.getChildAt(1).isSelected());
        // the user tab fills its first page, my videos, when it shows: none yet
        RecyclerView videos = fragment(main, VideoFragment.class).getView().findViewById(R.id.rv_video);
        // One child with no data: the empty list still shows a single row, which is not a data
        // item.
        waitFor("my videos", () -> videos.getChildCount() == 1);
        assertTrue(((BaseQuickAdapter<?, ?>) videos.getAdapter()).getData().isEmpty());
        tabs.getChildAt(0).performClick();
        assertEquals(0, pages.getCurrentItem());

        // The first back press only shows the "press again to exit" toast; the second finishes the
        // activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void myPicturesAndMusicAndTheProfileButtonsOnTheUserTab() throws Exception {
        loggedInUser();
        // The media are generated with lavfi sources: a single 64x64 red frame saved as a PNG, and
        // a 2-second 440 Hz tone.
        upload(DeviceMedia.made("red.png", "-f", "lavfi", "-i", "color=c=red:s=64x64", "-frames:v", "1"), "red");
        upload(DeviceMedia.made("tone.m4a", "-f", "lavfi", "-i", "sine=frequency=440:duration=2"), "tone");
        Me.upload("clip");
        // All uploads happen before home(), so each page's first load already contains them.
        MainActivity main = home();

        // Page indices are 1 for pictures, 2 for music and 0 for videos.
        RecyclerView pictures = userTab(main, 1, R.id.rv_picture);
        assertEquals("red", ((TextView) pictures.getChildAt(0).findViewById(R.id.tv_title_picture)).getText().toString());
        pictures.getChildAt(0).performClick();
        PicturePreviewActivity picture = startedActivity(PicturePreviewActivity.class);
        assertTrue(picture.getIntent().getStringExtra("pictureUrl").endsWith(".png"));
        assertEquals("", ((TextView) picture.findViewById(R.id.tv_more)).getText().toString());
        ImageView shown = picture.findViewById(R.id.iv_picture_preview);
        waitFor("the picture", () -> shown.getDrawable() != null);

        RecyclerView music = userTab(main, 2, R.id.rv_music);
        View player = fragment(main, MusicFragment.class).getView().findViewById(R.id.ll_music_play);
        assertEquals(View.GONE, player.getVisibility());
        // Takes the first music item's URL from the backend, then registers a 2000 ms duration for
        // it with ShadowMediaPlayer, which the player shows as 00:02.
        String song = ApiClient2.api().getMyDataList("", "", "", UserManager.getInstance().getUserIdString(), "music", 1, 20)
                .blockingFirst().getData().getDataList().get(0).getDataUrl();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(2000, 0));
        music.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals("tone", ((TextView) player.findViewById(R.id.tv_song_name)).getText().toString());
        assertEquals("00:02", ((TextView) player.findViewById(R.id.tv_total_time)).getText().toString());
        assertTrue(fragment(main, MusicFragment.class).mIsPlaying);
        // away to my videos and back while the song plays: each page keeps its list
        RecyclerView videos = userTab(main, 0, R.id.rv_video);
        assertEquals("clip", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_title_video)).getText().toString());
        assertEquals(1, Me.count(videos));
        assertEquals(1, Me.count(userTab(main, 2, R.id.rv_music)));
        settle();

        View user = fragment(main, UserFragment.class).getView();
        user.findViewById(R.id.iv_edit).performClick();
        startedActivity(EditDataActivity.class);
        user.findViewById(R.id.iv_more).performClick();
        startedActivity(MoreActivity.class);
        user.findViewById(R.id.tv_vip).performClick();
        startedActivity(VipActivity.class);

        // closed while the song plays: its progress stops ticking
        screen.pause().stop().destroy();
        settle();
    }
}
