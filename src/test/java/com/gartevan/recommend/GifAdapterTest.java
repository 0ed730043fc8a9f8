/*
 * Covers the download button on material list rows. A paid element costs 5 beans and is unpacked
 * once under the pending folder, and a second tap only reports that it is already downloaded. A
 * material the user posted downloads at no cost, after paging the list until it appears. A
 * background the balance cannot cover opens the shortfall dialog, which leads to membership and
 * buys nothing. An anonymous tap asks for login. Each test reads the bean balance before and after
 * to prove what was or was not charged.
 */
package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gartevan.R;
import com.gartevan.config.StorageConfig;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.recommend.background.BackgroundFragment;
import com.gartevan.recommend.element.ElementFragment;
import com.gartevan.recommend.recommended.GifAdapter;
import com.gartevan.user.VipActivity;
import com.gartevan.view.SelectVideoDialog;
import com.gartevan.xiba.home.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;


public class GifAdapterTest extends RecommendTestBase {
    @Test
    public void buyingAPaidMaterialMovesBeansAndUnzipsItsPackageOnce() {
        loggedInUser();
        HomePageActivity home = home();
        RecyclerView list = tab(home, 1, ElementFragment.class, R.id.element_rv);
        int position = rowOf(list, "跳动爱心");
        // The video id is read from the adapter before the tap, because it names the folder the
        // package is expected to unpack into.
        String videoId = ((GifAdapter) list.getAdapter()).getData().get(position).getVideoId();
        int before = balance();

        row(list, position).findViewById(R.id.charlet_download_img).performClick();
        waitFor("the download", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The element costs 5 beans, so a start of 100 must leave 95.
        assertEquals(before - 5, balance());
        File folder = new File(StorageConfig.pendingPath, videoId);
        // The package unpacks into pendingPath/<videoId>/p<videoId>/; a frame image and
        // config.json must both be there as files.
        assertTrue(new File(folder, "p" + videoId + "/0001.png").isFile());
        assertTrue(new File(folder, "p" + videoId + "/config.json").isFile());

        // Reset so the wait below cannot be met by the earlier "下载成功" toast.
        ShadowToast.reset();
        row(list, position).findViewById(R.id.charlet_download_img).performClick();
        waitFor("the second tap", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已下载过此素材", ShadowToast.getTextOfLatestToast());
        // The balance stays at the earlier figure, proving the second tap charged nothing.
        assertEquals(before - 5, balance());
    }

    @Test
    public void anOwnPushedMaterialDownloadsWithoutPaying() {
        loggedInUser();
        // The loop below matches the whole title, so it must equal exactly what material()
        // receives.
        String title = "我的元素" + newPhone().substring(7);
        String videoId = material(title, "element", 7, "mine.mp4", new byte[64]);
        HomePageActivity home = home();
        RecyclerView list = tab(home, 1, ElementFragment.class, R.id.element_rv);
        GifAdapter adapter = (GifAdapter) list.getAdapter();
        // Each pass needs the data to grow. The loop ends only once the title shows up, or when
        // the wait below gives up if no further page arrives.
        while (adapter.getData().stream().noneMatch(item -> item.getTitle().equals(title))) { // later pages
            int shown = adapter.getData().size();
            // Asks for the row just past the loaded items, which in RecommendFragmentTest is the
            // footer that requests the next page.
            row(list, shown);
            waitFor("the next page", () -> adapter.getData().size() > shown);
        }
        int before = balance();
        row(list, rowOf(list, title)).findViewById(R.id.charlet_download_img).performClick();
        waitFor("the download", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(StorageConfig.pendingPath, videoId + "/p" + videoId + "/0001.png").isFile());
        // An equal balance shows that downloading one's own material skips the charge.
        assertEquals(before, balance());
    }

    @Test
    public void aShortBalanceOffersMembershipAndBuysNothing() {
        loggedInUser();
        HomePageActivity home = home();
        RecyclerView list = tab(home, 2, BackgroundFragment.class, R.id.background_rv);
        int position = rowOf(list, "雪山之巅");
        String videoId = ((GifAdapter) list.getAdapter()).getData().get(position).getVideoId();
        int before = balance();

        row(list, position).findViewById(R.id.charlet_download_img).performClick();
        // The wait holds until a SelectVideoDialog is the latest dialog, meaning the balance check
        // has run.
        waitFor("the balance check", () -> ShadowDialog.getLatestDialog() instanceof SelectVideoDialog);
        SelectVideoDialog dialog = (SelectVideoDialog) ShadowDialog.getLatestDialog();
        assertEquals("来豆不足，您可以做任务赚取来豆或购买会员",
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // The dialog's download button leads to membership here, not to a download.
        dialog.getDownloadButton().performClick();
        startedActivity(VipActivity.class);
        assertFalse(dialog.isShowing());
        assertEquals(before, balance());
        // No folder for the video id shows that nothing was fetched or unpacked.
        assertFalse(new File(StorageConfig.pendingPath, videoId).exists());
    }

    @Test
    public void downloadingAsksAnonymousUsersToLogIn() {
        backend();
        // The activity is built directly instead of through home(), so no user is logged in.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        settle();
        RecyclerView list = tab(home, 1, ElementFragment.class, R.id.element_rv);
        View row = row(list, 0);
        row.findViewById(R.id.charlet_download_img).performClick();
        assertEquals("暂无权限，请先登录！", ShadowToast.getTextOfLatestToast());
        startedActivity(LoginActivity.class);
        // The row's replace overlay must stay hidden after the refused tap.
        assertFalse(row.findViewById(R.id.choose_replace_item).isShown());
    }
}
