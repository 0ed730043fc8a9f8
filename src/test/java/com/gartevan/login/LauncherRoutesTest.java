/*
 * Follows where the launcher screen sends a person, and which home pages stay shut to someone who
 * is logged out. On a first run the intro leads to home, and a second launch within the same test
 * goes to the log-in screen. A logged-in user lands straight on home and can open the media page.
 * A logged-out user who taps the media, tool, me or background-music control gets the
 * no-permission toast and a log-in screen each time, while the pager stays on page 0.
 */
package com.gartevan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.gartevan.R;
import com.gartevan.AppTestBase;
import com.gartevan.login.Activity.AdvertisingActivity;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.xiba.home.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LauncherRoutesTest extends AppTestBase {
    @Test
    public void firstRunShowsTheIntroThenTheLoginScreenAfterwards() {
        backend();
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        idle();
        SplashActivity splash = startedActivity(SplashActivity.class);
        splash.findViewById(R.id.sp_next1).performClick();
        startedActivity(HomePageActivity.class);

        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        idle();
        startedActivity(LoginActivity.class);
    }

    @Test
    public void loggedInUserGoesStraightHome() {
        loggedInUser();
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        HomePageActivity home = startedActivity(HomePageActivity.class);
        home.onMediaClick();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.home_viewpager)).getCurrentItem());
    }

    @Test
    public void anonymousUserIsSentToLogInFromTheGatedPages() {
        backend();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The controls are tried in turn, and getNextStartedActivity takes one started intent per
        // call, so each control must start its own log-in screen.
        for (Runnable gated : new Runnable[]{home::onMediaClick, home::onToolClick, home::onMyClick,
                () -> home.findViewById(R.id.home_change_bgm_img).performClick()}) {
            gated.run();
            assertEquals("暂无权限，请先登录！", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(0, ((ViewPager) home.findViewById(R.id.home_viewpager)).getCurrentItem());
        home.onRecommendClick();
        assertTrue(home.findViewById(R.id.home_viewpager).isShown());
    }
}
