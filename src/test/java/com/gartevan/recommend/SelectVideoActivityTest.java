/*
 * Tests the template detail screen reached from a tab of the recommend page. Buying an element
 * unpacks its frames and opens the replace screen, and tapping the author opens their profile. A
 * background is downloaded and charged once, then reused for make-the-same without a second
 * charge. Too small a balance offers membership instead of a purchase. open() logs in, starts from
 * the launcher, taps the titled row of the tab and waits for the detail's counts. Every price
 * check compares backend balances read through balance() before and after.
 */
package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gartevan.R;
import com.gartevan.config.StorageConfig;
import com.gartevan.recommend.background.BackgroundFragment;
import com.gartevan.recommend.element.ElementFragment;
import com.gartevan.recommend.replacevideo.ReplaceVideoActivity;
import com.gartevan.recommend.video.SelectVideoActivity;
import com.gartevan.user.UserHomeActivity;
import com.gartevan.user.VipActivity;
import com.gartevan.view.SelectVideoDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class SelectVideoActivityTest extends RecommendTestBase {
    /** The template's detail, opened from its tab, with its counts in. */
    private static SelectVideoActivity open(int tab, Class<? extends Fragment> page, int listId, String title) {
        loggedInUser();
        RecyclerView list = tab(home(), tab, page, listId);
        row(list, rowOf(list, title)).performClick();
        SelectVideoActivity detail = startedActivity(SelectVideoActivity.class);
        TextView views = detail.findViewById(R.id.select_video_browseNumber_text);
        waitFor("the template's counts", () -> views.getText().toString().matches("[1-9]\\d*"));
        return detail;
    }

    /**
     * The id comes from the serializable "videoBean" extra that the tapped row passed to the
     * detail screen.
     */
    private static String videoId(SelectVideoActivity detail) {
        return ((com.gartevan.bean.HomepageVideoListBean.homePageVideoListBean)
                detail.getIntent().getSerializableExtra("videoBean")).getVideoId();
    }

    @Test
    public void makeTheSameBuysUnzipsTheElementAndOpensTheReplaceScreen() {
        // Tab 1 lists the elements; the titled element costs 5 beans, as the next checks confirm.
        SelectVideoActivity detail = open(1, ElementFragment.class, R.id.element_rv, "跳动爱心");
        assertEquals("官方素材库", ((TextView) detail.findViewById(R.id.select_video_usernaem_text)).getText().toString());
        assertEquals("5", ((TextView) detail.findViewById(R.id.select_video_beansNumber_tv)).getText().toString());
        TextView likes = detail.findViewById(R.id.select_video_likeNumber_text);
        // The like count is read as an integer and must rise by exactly one, for example from 7 to
        // "8".
        int liked = Integer.parseInt(likes.getText().toString());
        detail.findViewById(R.id.select_video_iv).performClick();
        waitFor("the like", () -> likes.getText().toString().equals("" + (liked + 1)));

        int before = balance();
        TextView make = detail.findViewById(R.id.select_video_add_text);
        assertEquals("添加背景", make.getText().toString());
        make.performClick();
        // Buying, downloading and unpacking happen before the replace screen starts, so the test
        // waits for any started activity first.
        waitFor("the package", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        startedActivity(ReplaceVideoActivity.class);
        assertEquals(before - 5, balance());
        String id = videoId(detail);
        // The purchase sets the selected paster path to pendingPath/<id>/p<id>, which must hold
        // the first frame, 0001.png.
        assertEquals(new File(StorageConfig.pendingPath, id + "/p" + id).getPath(), StorageConfig.selectedPasterPath);
        assertTrue(new File(StorageConfig.selectedPasterPath, "0001.png").isFile());

        // The author's name opens the user's profile, passed the uid "100".
        detail.findViewById(R.id.select_video_usernaem_text).performClick();
        Intent author = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("100", author.getStringExtra("uid"));
    }

    @Test
    public void aBackgroundDownloadsItsVideoOnceThenMakesTheSameFromIt() {
        // Tab 2 lists the backgrounds; this one costs 10 beans.
        SelectVideoActivity detail = open(2, BackgroundFragment.class, R.id.background_rv, "星空银河");
        int before = balance();
        detail.findViewById(R.id.download_img).performClick();
        waitFor("the download", () -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before - 10, balance());
        // A second download tap is refused with a toast and charges nothing; idle drains the
        // looper before the next tap.
        detail.findViewById(R.id.download_img).performClick();
        assertEquals("已下载过此素材", ShadowToast.getTextOfLatestToast());
        idle();
        detail.findViewById(R.id.select_video_add_text).performClick();
        startedActivity(ReplaceVideoActivity.class);
        String id = videoId(detail);
        // Make-the-same reuses the downloaded video at pendingPath/<id>/v<id>.mp4 as the selected
        // video path.
        assertEquals(new File(StorageConfig.pendingPath, id + "/v" + id + ".mp4").getPath(), StorageConfig.selectedVideoPath);
        assertTrue(new File(StorageConfig.selectedVideoPath).length() > 0);
        // The balance is still down by only 10, so make-the-same did not charge again.
        assertEquals(before - 10, balance());
    }

    @Test
    public void aShortBalanceOffersMembershipInsteadOfBuying() {
        // This background's price exceeds the user's balance, so make-the-same shows a dialog
        // straight away instead of buying.
        SelectVideoActivity detail = open(2, BackgroundFragment.class, R.id.background_rv, "雪山之巅");
        int before = balance();
        detail.findViewById(R.id.select_video_add_text).performClick();
        SelectVideoDialog dialog = (SelectVideoDialog) ShadowDialog.getLatestDialog();
        // The dialog's button is relabelled to view membership; tapping it opens the membership
        // screen and finishes the detail.
        assertEquals("去查看", dialog.getDownloadButton().getText().toString());
        dialog.getDownloadButton().performClick();
        startedActivity(VipActivity.class);
        assertTrue(detail.isFinishing());
        // Nothing was charged, so the backend balance is unchanged.
        assertEquals(before, balance());
    }
}
