/*
 * Drives the local-material cut-out flow against the backend, with a logged-in user and a device
 * video in the media store. cutOut walks from the launcher through home, the material picker and
 * the device video list to the preview screen, and each test then presses its next button and
 * watches the result. The first test spends one free cut-out, reads its toast and finds the video
 * among my elements. The second spends the three free ones through the API, makes one paid
 * cut-out, and is then sent to membership because the balance is too short.
 */
package com.gartevan.ui;

import static com.gartevan.ui.MediaLibTest.material;
import static com.gartevan.ui.MediaLibTest.row;
import static com.gartevan.ui.MediaLibTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.bean.UserMaterialBean;
import com.gartevan.login.Activity.AdvertisingActivity;
import com.gartevan.network.UserDetailManager;
import com.gartevan.recommend.changebackground.LocalMaterialActivity;
import com.gartevan.recommend.changebackground.SelectMaterialActivity;
import com.gartevan.tool.DeviceMedia;
import com.gartevan.ui.Activity.ShowCompileFileActivity;
import com.gartevan.user.VipActivity;
import com.gartevan.xiba.home.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** Adding a device video to my elements from the local materials page, with the monthly free cut-outs. */
public class LocalMaterialTest extends AppTestBase {

    @Test
    public void addsALocalVideoAsMyElementWithAFreeCutOut() throws Exception {
        loggedInUser();
        DeviceMedia.install();
        DeviceMedia.video("walk", 2);
        ShowCompileFileActivity show = cutOut();
        // Both picker screens are read from their static fields before the click. After the upload
        // they are finishing, and the test checks that they closed along with the preview.
        SelectMaterialActivity materials = SelectMaterialActivity.instance;
        LocalMaterialActivity local = LocalMaterialActivity.activity;
        show.findViewById(R.id.butNext).performClick();
        waitFor("the upload", show::isFinishing);
        // The toast reports one free cut-out used and two left this month, so this first cut-out
        // started from three.
        assertEquals("免费抠图次数-1\n本月剩余2次", ShadowToast.getTextOfLatestToast());
        assertTrue(materials.isFinishing() && local.isFinishing());

        SelectMaterialActivity again = startedActivity(SelectMaterialActivity.class);
        RecyclerView mine = again.findViewById(R.id.my_rv);
        // Row 0 of my_rv is the cell that cutOut clicks to open the local materials. Two entries
        // therefore mean the uploaded video has arrived at position 1.
        waitFor("my elements", () -> ((BaseQuickAdapter<?, ?>) mine.getAdapter()).getData().size() == 2);
        assertEquals("walk.mp4", ((UserMaterialBean.userMaterialVideoBean) ((BaseQuickAdapter<?, ?>) mine.getAdapter())
                .getData().get(1)).getTitle());
    }

    @Test
    public void cutOutsPastTheFreeOnesCostBeansAndAShortBalanceLeadsToMembership() throws Exception {
        loggedInUser();
        DeviceMedia.install();
        File clip = DeviceMedia.video("walk", 2);
        // Three cut-outs through the API use up the free allowance. The remaining count read back
        // goes 2, 1, 0, and "" + i turns each number into the string that getGratis is compared
        // with.
        for (int i = 2; i >= 0; i--) {
            assertEquals("" + i, material(clip, "element", "element", "clip").getGratis());
        }

        ShowCompileFileActivity paid = cutOut();
        paid.findViewById(R.id.butNext).performClick();
        waitFor("the paid cut-out", paid::isFinishing);
        // With no free ones left, the cut-out still goes through and the preview closes, with no
        // dialog left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShowCompileFileActivity refused = cutOut();
        // The paid cut-out leaves 40 beans in the user detail, too little for another one. Waiting
        // for that value makes sure the next click sees the lowered balance.
        waitFor("the balance", () -> UserDetailManager.getInstance().getUserDetailInfo().getBeansBalance() == 40);
        refused.findViewById(R.id.butNext).performClick();
        ArrayList<View> go = new ArrayList<>();
        // findViewsWithText adds to go on each poll, and the list stays empty until the offer
        // dialog shows its button.
        waitFor("the membership offer", () -> {
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(go, "去看看", View.FIND_VIEWS_WITH_TEXT);
            return !go.isEmpty();
        });
        go.get(0).performClick();
        startedActivity(VipActivity.class);
        assertTrue(refused.isFinishing());
    }

    /** From the launcher: home, add element video, local, the newest device video; returns its preview. */
    private static ShowCompileFileActivity cutOut() {
        // Storage and camera permissions are granted up front so the screens can read device media
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The advertising screen is set up first and the app goes on from it to home, as it does
        // from the launcher.
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        HomePageActivity home = startedActivity(HomePageActivity.class);
        settle();
        home.findViewById(R.id.home_change_bgm_img).performClick();
        SelectMaterialActivity materials = startedActivity(SelectMaterialActivity.class);
        settle();
        row(materials.findViewById(R.id.my_rv), 0).performClick();
        LocalMaterialActivity local = startedActivity(LocalMaterialActivity.class);
        settle();
        // Row 1 of local_rv is the video that gets picked. settle before each row lets the list
        // finish loading.
        row(local.findViewById(R.id.local_rv), 1).performClick();
        return startedActivity(ShowCompileFileActivity.class);
    }
}
