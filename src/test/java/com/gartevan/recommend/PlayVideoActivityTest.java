/*
 * Opens the player from the first recommended template and checks what it counts and links to.
 * open() logs in and taps row 0, then waits for a positive view count. The test likes once, shares
 * once without and once with a share service, and opens the author's page. The @After hook puts
 * the share service back to unreachable, which the first share tap in the test relies on.
 */
package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gartevan.R;
import com.gartevan.recommend.recommended.LibRecommendFragment;
import com.gartevan.user.UserHomeActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class PlayVideoActivityTest extends RecommendTestBase {
    private PlayVideoActivity open() {
        loggedInUser();
        RecyclerView list = tab(home(), 0, LibRecommendFragment.class, R.id.lib_recommend_rv);
        row(list, 0).performClick();
        PlayVideoActivity play = startedActivity(PlayVideoActivity.class);
        TextView views = play.findViewById(R.id.play_video_browseNumber_text);
        // The pattern [1-9]\d* rejects "0" and empty text, so the wait holds until the view has
        // been counted.
        waitFor("the view count", () -> views.getText().toString().matches("[1-9]\\d*"));
        return play;
    }

    @After
    public void shareServiceUnreachableAgain() {
        UMShareAPI.setServiceForTest(null);
    }

    @Test
    public void playingCountsTheViewLikesSharesAndOpensTheAuthor() {
        PlayVideoActivity play = open();
        TextView author = play.findViewById(R.id.play_video_usernaem_text);
        assertEquals("官方素材库", author.getText().toString());
        TextView likes = play.findViewById(R.id.play_video_likeNumber_text);
        // Likes are read as an int so the next check can expect exactly one more.
        int liked = Integer.parseInt(likes.getText().toString());

        play.findViewById(R.id.play_video_iv).performClick();
        waitFor("the like", () -> likes.getText().toString().equals("" + (liked + 1)));
        play.findViewById(R.id.play_video_iv).performClick(); // a second tap sends nothing
        settle();
        assertEquals("" + (liked + 1), likes.getText().toString());

        int beans = balance();
        play.findViewById(R.id.play_newshare).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Without a service the share fails at once, giving the synchronous "WEIXIN 分享失败啦" toast.
        popup.findViewById(R.id.pop_preview_wx).performClick(); // no share service reachable
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());
        // A non-null service map makes the share succeed, after which the app reports it and pays
        // beans.
        UMShareAPI.setServiceForTest(Collections.singletonMap("uid", "wx"));
        popup.findViewById(R.id.pop_preview_wx).performClick();
        waitFor("the share report", () -> "分享作品成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only "more than before" is asserted; the reward size is not fixed here.
        assertTrue(balance() > beans);

        author.performClick();
        Intent user = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), user.getComponent().getClassName());
        // The author page must open for uid "100", the account named "官方素材库" above.
        assertEquals("100", user.getStringExtra("uid"));
    }
}
