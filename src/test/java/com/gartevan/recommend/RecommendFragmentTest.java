/*
 * Tests the home screen's recommend area. The recommended tab loads 10 templates, pages in exactly
 * one more from the footer and opens the player. The element, background and transition tabs list
 * only their own class, with prices, and open the template screen. The beans chip opens the daily
 * sign-in, and the shown balance refreshes when the home screen resumes. The tabs return after
 * recreation, and the chip sends anonymous users to login.
 */
package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartevan.R;
import com.gartevan.bean.HomepageVideoListBean;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.recommend.background.BackgroundFragment;
import com.gartevan.recommend.background.EmojFragment;
import com.gartevan.recommend.element.ElementFragment;
import com.gartevan.recommend.recommended.GifAdapter;
import com.gartevan.recommend.recommended.LibRecommendFragment;
import com.gartevan.recommend.video.SelectVideoActivity;
import com.gartevan.user.SignInActivity;
import com.gartevan.xiba.home.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RecommendFragmentTest extends RecommendTestBase {
    @Test
    public void recommendedTemplatesPageInOnScrollAndOpenThePlayer() {
        loggedInUser();
        HomePageActivity home = home();
        RecyclerView list = tab(home, 0, LibRecommendFragment.class, R.id.lib_recommend_rv);
        GifAdapter adapter = (GifAdapter) list.getAdapter();
        // The first page holds 10 items, so row 10 below is the footer.
        assertEquals(10, adapter.getData().size());
        assertEquals("海边日落", adapter.getData().get(0).getTitle());
        View first = row(list, 0);
        assertTrue(first.findViewById(R.id.item_gif_textView).isShown());
        // Recommended rows show the gif label and hide the download button, unlike the priced tabs
        // below.
        assertFalse(first.findViewById(R.id.charlet_download_img).isShown());

        row(list, 10); // the footer: scrolling to the end asks for the next page
        waitFor("the second page", () -> adapter.getData().size() > 10);
        assertEquals(11, adapter.getData().size());
        // After settling, the size must still be 11, proving the footer requested a single page
        // and no more.
        settle();
        assertEquals(11, adapter.getData().size());

        row(list, 10).performClick();
        PlayVideoActivity play = startedActivity(PlayVideoActivity.class);
        // The player's title must match the 11th item, the one loaded by paging.
        HomepageVideoListBean.homePageVideoListBean shown = adapter.getData().get(10);
        assertEquals(shown.getTitle(), ((TextView) play.findViewById(R.id.play_video_videoName_text)).getText().toString());
    }

    @Test
    public void elementBackgroundAndTransitionTabsListTheirClassWithPrices() {
        loggedInUser();
        HomePageActivity home = home();
        // Each entry holds tab index, fragment class, list id, expected class id and a title known
        // to be in that tab; the transition tab reuses the background list id.
        Object[][] tabs = {{1, ElementFragment.class, R.id.element_rv, "element", "跳动爱心"},
                {2, BackgroundFragment.class, R.id.background_rv, "background", "星空银河"},
                {3, EmojFragment.class, R.id.background_rv, "scence", "城市夜景"}};
        for (Object[] t : tabs) {
            @SuppressWarnings("unchecked")
            RecyclerView list = tab(home, (int) t[0], (Class<? extends android.support.v4.app.Fragment>) t[1], (int) t[2]);
            GifAdapter adapter = (GifAdapter) list.getAdapter();
            for (HomepageVideoListBean.homePageVideoListBean item : adapter.getData()) {
                // Every loaded item must carry the tab's class id, for example "scence" on tab 3.
                assertEquals(t[3], item.getClassId());
            }
            View row = row(list, rowOf(list, (String) t[4]));
            assertTrue(row.findViewById(R.id.charlet_download_img).isShown());
            // [1-9]\d* needs a positive whole price with no leading zero.
            assertTrue(((TextView) row.findViewById(R.id.tv_price_choose_replace_item)).getText().toString().matches("[1-9]\\d*"));
            row.performClick();
            SelectVideoActivity detail = startedActivity(SelectVideoActivity.class);
            assertTrue(((TextView) detail.findViewById(R.id.select_video_label_text1)).getText().toString().contains((String) t[4]));
        }
    }

    @Test
    public void beansChipOpensTheDailySignInAndTheBalanceShownRefreshes() {
        loggedInUser();
        ActivityController<HomePageActivity> controller = homeController();
        HomePageActivity home = controller.get();
        TextView beans = home.findViewById(R.id.recommend_beansBalance_text);
        int before = balance();
        waitFor("the balance", () -> beans.getText().toString().equals("" + before));
        home.findViewById(R.id.recommend_beansBalance_ll).performClick();
        SignInActivity signIn = startedActivity(SignInActivity.class);
        // The home screen is paused and stopped as if covered by the sign-in screen, so the
        // refresh can only come from the later resume.
        controller.pause().stop();
        TextView ok = signIn.findViewById(R.id.tv_ok);
        ok.performClick();
        waitFor("the sign-in", () -> ok.getText().toString().equals("已签到"));
        // Signing in adds one bean: a balance of 100 becomes 101, shown as "101枚".
        assertEquals(before + 1, balance());
        assertEquals((before + 1) + "枚", ((TextView) signIn.findViewById(R.id.tv_beans)).getText().toString());
        signIn.finish();
        // Restarting and resuming home must bring the chip up to the new balance.
        controller.restart().resume();
        waitFor("the new balance", () -> beans.getText().toString().equals("" + (before + 1)));
    }

    @Test
    public void theRecommendTabsComeBackWhenTheHomeScreenIsRecreated() {
        loggedInUser();
        ActivityController<HomePageActivity> controller = homeController();
        // The recreate happens before any tab is opened, so the list is built on the new activity.
        controller.recreate(); // as on a rotation
        settle();
        RecyclerView list = tab(controller.get(), 0, LibRecommendFragment.class, R.id.lib_recommend_rv);
        assertEquals("海边日落", ((GifAdapter) list.getAdapter()).getData().get(0).getTitle());
    }

    @Test
    public void beansChipAsksAnonymousUsersToLogIn() {
        backend();
        // Built without home(), so no user is logged in.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        settle();
        home.findViewById(R.id.recommend_beansBalance_ll).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
