/*
 * Tests the background change reached from the home screen's change button, in two flows. One buys
 * a 5-bean element from the material screen, picks a background, and reaches the editor holding
 * the background video and the element's paster. The other adds a gallery video as the user's own
 * material and uses it without being charged. Each flow needs the previous screen's result, so it
 * waits through VideoEditerTestBase.next for each started activity. The list helper at the end
 * selects a tab of the material screen and waits for a minimum row count.
 */
package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.R;
import com.gartevan.bean.UserBean;
import com.gartevan.bean.UserMaterialBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.recommend.changebackground.LocalMaterialActivity;
import com.gartevan.recommend.changebackground.SelectMaterialActivity;
import com.gartevan.recommend.changebackground.ShowVideoActivity;
import com.gartevan.recommend.changebackground.bgmaterial.SelectBGMaterialActivity;
import com.gartevan.ui.Activity.ShowCompileFileActivity;
import com.gartevan.view.SelectVideoDialog;
import com.gartevan.xiba.home.HomePageActivity;
import com.tencent.liteav.demo.videoediter.paster.view.PasterOperationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class SelectMaterialActivityTest extends VideoEditerTestBase {
    @Test
    public void changesTheBackgroundFromTheHomeScreen() {
        // The returned user is kept so its beans can be read from the backend after the purchase.
        UserBean me = loggedInUser();
        HomePageActivity home = home();
        settle();
        tap(home, R.id.home_change_bgm_img);
        SelectMaterialActivity materials = startedActivity(SelectMaterialActivity.class);
        // Tab 1 lists the elements; waiting for three rows ensures that row 1 exists.
        RecyclerView elements = list(materials, 1, R.id.tuijian_material_uploaded_video, 3);
        row(elements, 1).performClick(); // 跳动爱心, 5 beans
        ShowVideoActivity show = startedActivity(ShowVideoActivity.class);
        tap(show, R.id.perview_video_next_text);
        // The price dialog opens asynchronously after the next tap, so the test polls for it.
        waitFor("the price asked", () -> ShadowDialog.getLatestDialog() instanceof SelectVideoDialog);
        SelectVideoDialog ask = (SelectVideoDialog) ShadowDialog.getLatestDialog();
        assertEquals("下载该视频这将消耗您5来豆~", ask.getMessage());
        ask.findViewById(R.id.dialog_download).performClick();
        SelectBGMaterialActivity backgrounds = next(SelectBGMaterialActivity.class);
        // 95 holds only if the user begins with 100 beans, since the dialog asked for 5.
        assertEquals(95, beans(me));
        RecyclerView list = list(backgrounds, 0, R.id.tuijian_material_uploaded_video, 3);
        // The row's select icon is tapped rather than the row itself, then tv_more moves on.
        row(list, 0).findViewById(R.id.iv_select_query_uploaded_video).performClick(); // 海边日落
        tap(backgrounds, R.id.tv_more);
        // The preprocess screen passes to the editor; opened waits for the element to appear on
        // the clip.
        next(VideoPreprocessActivity.class);
        VideoEditerActivity editor = opened(next(VideoEditerActivity.class));
        // Downloads land under pendingPath: a background as <id>/v<id>.mp4 and an element as the
        // folder <id>/p<id>, here ids 1000 and 1004.
        assertEquals(StorageConfig.pendingPath + "/1000/v1000.mp4", editor.getIntent().getStringExtra("key_video_editer_path"));
        assertEquals(StorageConfig.pendingPath + "/1004/p1004", ((PasterOperationView) editor.mTCLayerViewGroup.getOperationView(0)).getPasterPath());
    }

    @Test
    public void addsALocalVideoToMyMaterialsAndChangesItsBackground() throws Exception {
        loggedInUser();
        // The two-second clip goes into the gallery before the home screen opens, so the local
        // screen lists it.
        String mine = galleryVideo("dance.mp4", 2);
        HomePageActivity home = home();
        settle();
        tap(home, R.id.home_change_bgm_img);
        SelectMaterialActivity materials = startedActivity(SelectMaterialActivity.class);
        // Tab 0's list must hold at least one row; that first row opens the local gallery screen.
        row(list(materials, 0, R.id.my_rv, 1), 0).performClick(); // 本地
        LocalMaterialActivity local = startedActivity(LocalMaterialActivity.class);
        RecyclerView videos = local.findViewById(R.id.local_rv);
        // At least two gallery rows are needed; row 1 is picked, and the next assertion shows it
        // carries the inserted clip's path.
        waitFor("the gallery", () -> videos.getAdapter() != null && videos.getAdapter().getItemCount() >= 2);
        row(videos, 1).performClick();
        ShowCompileFileActivity upload = startedActivity(ShowCompileFileActivity.class);
        assertEquals(mine, upload.getIntent().getStringExtra("FILE_PATH"));
        // The upload returns to a new material screen, and both earlier screens must be finishing
        // by then.
        tap(upload, R.id.butNext);
        SelectMaterialActivity again = next(SelectMaterialActivity.class);
        assertTrue(materials.isFinishing() && local.isFinishing());
        // The own-materials list now needs two rows, with the upload at index 1.
        RecyclerView my = list(again, 0, R.id.my_rv, 2);
        UserMaterialBean.userMaterialVideoBean added = (UserMaterialBean.userMaterialVideoBean) ((BaseQuickAdapter<?, ?>) my.getAdapter()).getData().get(1);
        // The upload is saved in the "element" class and titled with the clip's file name.
        assertEquals("element", added.getClassId());
        assertEquals(new File(mine).getName(), added.getTitle());
        row(my, 1).performClick();
        tap(startedActivity(ShowVideoActivity.class), R.id.perview_video_next_text); // mine: no beans asked
        SelectBGMaterialActivity backgrounds = next(SelectBGMaterialActivity.class);
        // An own element resolves to pendingPath/<id>/p<id>, and its config.json must have been
        // written there.
        String element = StorageConfig.pendingPath + "/" + added.getVideoId() + "/p" + added.getVideoId();
        assertEquals(element, backgrounds.getIntent().getStringExtra("filesPath"));
        assertTrue(new File(element, "config.json").length() > 0);
    }

    /**
     * Waits only for the minimum row count; it does not settle, and row() settles before reading a
     * view holder.
     */
    static RecyclerView list(android.app.Activity screen, int tab, int listId, int count) {
        ((TabLayout) screen.findViewById(R.id.sl_material_stl)).getTabAt(tab).select();
        settle();
        RecyclerView list = screen.findViewById(listId);
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        return list;
    }
}
