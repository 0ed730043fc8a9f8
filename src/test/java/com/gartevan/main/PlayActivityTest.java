/*
 * Uploads a generated 3-second MP4 titled "holiday" and opens it from the second home's video
 * page. It checks PlayActivity's title and that the player's URL ends in .mp4. Then it simulates a
 * long press on the player's picture, picks delete in the dialog, and confirms through the API
 * that the user's video list is empty.
 */
package com.gartevan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.tool.DeviceMedia;
import com.gartevan.view.CustomJzvd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PlayActivityTest extends AppTestBase {
    @Test
    public void myVideoPlaysAndALongPressOffersItsDeletion() throws Exception {
        loggedInUser();
        MainActivityTest.upload(DeviceMedia.made("clip.mp4", "-f", "lavfi", "-i",
                "testsrc=duration=3:size=160x120:rate=10", "-pix_fmt", "yuv420p"), "holiday");
        MainActivity main = MainActivityTest.home();
        RecyclerView videos = MainActivityTest.userTab(main, 0, R.id.rv_video);
        assertEquals("holiday", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_title_video)).getText().toString());

        videos.getChildAt(0).performClick();
        PlayActivity play = startedActivity(PlayActivity.class);
        assertEquals("holiday", ((TextView) play.findViewById(R.id.tv_play_title)).getText().toString());
        CustomJzvd player = play.findViewById(R.id.jz_play);
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith(".mp4"));

        // a long press on the picture offers saving or deleting
        long down = SystemClock.uptimeMillis();
        // Both events share a down time. The move comes 600 ms later and one pixel over, and the
        // player's onTouch treats this pair as a long press.
        player.onTouch(player.textureViewContainer, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        player.onTouch(player.textureViewContainer, MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_MOVE, 11, 10, 0));
        // The latest dialog is the save-or-delete one; its delete view is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.standard_with_delete_img).performClick();
        waitFor("the deletion", play::isFinishing);
        startedActivity(MainActivity.class);
        // The user's "video" list (page 1, size 20) must be empty after the deletion.
        assertTrue(ApiClient2.api().getMyDataList("", "", "", UserManager.getInstance().getUserIdString(), "video", 1, 20)
                .blockingFirst().getData().getDataList().isEmpty());
    }
}
