/*
 * Checks the tool tab's banner. Online, it shows the three pictures the server returns and the
 * first picture's title. With no active network, a fresh tool tab still shows the same three
 * pictures and title, so the last fetched banners are kept.
 */
package com.gartevan.tool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevan.R;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ToolFragmentTest extends ToolTestBase {
    @Test
    public void theBannerShowsTheServersPicturesAndTheLastOnesOffline() {
        Banner banner = toolTab().getView().findViewById(R.id.banner_tool);
        // Child 0 of the banner is its picture pager, and its adapter is set only once the banners
        // have loaded.
        ViewPager pictures = (ViewPager) banner.getChildAt(0);
        waitFor("the banners", () -> pictures.getAdapter() != null);
        assertEquals(3, pictures.getAdapter().getCount());
        assertEquals("一键换背景", title(banner));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the fresh tab that is built next.
        shadowOf(network).setActiveNetworkInfo(null);
        Banner offline = toolTab().getView().findViewById(R.id.banner_tool);
        assertEquals(3, ((ViewPager) offline.getChildAt(0)).getAdapter().getCount());
        assertEquals("一键换背景", title(offline));
    }

    private static String title(Banner banner) {
        // The title is the first child of the banner's child 1. It shows the current picture's
        // title, which is the first one just after loading.
        return ((TextView) ((ViewGroup) banner.getChildAt(1)).getChildAt(0)).getText().toString();
    }
}
