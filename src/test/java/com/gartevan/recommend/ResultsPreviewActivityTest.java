/*
 * Drives one composed video from the editor into the results preview screen and checks its steps
 * in the order the screen allows them: saving to the gallery, sharing refused before a cloud save,
 * a cloud save refused without a title, the cloud save itself, a share, and finally the saved work
 * listed on the works tab of the "my" page. The class hooks switch the media store to its legacy
 * form for this class only, and the per-test hook detaches the share service again. The flow comes
 * from VideoEditerTestBase, where every tap drains the main looper and next waits for the app to
 * start the screen.
 */
package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.R;
import com.gartevan.bean.WorksBean;
import com.gartevan.my.MyFragment;
import com.gartevan.user.works.WorksFragment;
import com.gartevan.xiba.home.HomePageActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class ResultsPreviewActivityTest extends VideoEditerTestBase {
    /** The app targets API 28, where a gallery row may name its file (_data): no scoped-storage media provider. */
    @BeforeClass
    public static void legacyMediaStore() {
        // Set before any test runs, so the gallery insert below yields a row whose DATA column
        // holds a file path.
        System.setProperty("robolectric.installFakeMediaProvider", "false");
    }

    @AfterClass
    public static void scopedMediaStoreAgain() {
        // Cleared after the class so later test classes get the default media provider again.
        System.clearProperty("robolectric.installFakeMediaProvider");
    }

    @After
    public void shareServiceUnreachableAgain() {
        // Runs after each test, so a share service installed mid-test never leaks into the next
        // one.
        UMShareAPI.setServiceForTest(null);
    }

    @Test
    public void savesToTheGalleryPublishesToMyWorksThenShares() {
        // editor() logs in and composes the free background template from the launcher, so the
        // done tap opens the preview of that result.
        tap(editor(), R.id.editer_tv_done);
        ResultsPreviewActivity result = next(ResultsPreviewActivity.class);

        tap(result, R.id.xc_rl);
        assertEquals("成功添加到相册！", ShadowToast.getTextOfLatestToast());
        assertEquals("已保存到相册", ((TextView) result.findViewById(R.id.results_preview_save_pic)).getText().toString());
        // The gallery save is the first insert the preview's content resolver records, and its
        // file path must be the path the screen received as its "path" extra.
        ContentValues row = shadowOf(result.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(result.getIntent().getStringExtra("path"), row.getAsString(MediaStore.Video.Media.DATA));

        // Sharing before any cloud save only shows a refusal toast.
        tap(result, R.id.wx_rl);
        assertEquals("请先保存云端，再分享！", ShadowToast.getTextOfLatestToast());
        // The title field is still empty here, so the cloud save is refused as well.
        tap(result, R.id.yd_rl);
        assertEquals(result.getString(R.string.title_cannot_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) result.findViewById(R.id.et_results_preview)).setText("海边的樱花");
        // With a title set, the cloud save runs asynchronously; the test polls until the label
        // changes, then checks the success toast.
        tap(result, R.id.yd_rl);
        TextView saved = result.findViewById(R.id.results_save_text);
        waitFor("the work", () -> saved.getText().toString().equals("已保存到云端"));
        assertEquals("上传成功！可在“我的”页面查看", ShadowToast.getTextOfLatestToast());

        // An empty map is installed as the share service so the share can finish; the @After hook
        // resets it.
        UMShareAPI.setServiceForTest(Collections.emptyMap());
        tap(result, R.id.wx_rl);
        waitFor("the share", () -> "分享作品成功".equals(ShadowToast.getTextOfLatestToast()));

        // The next button returns to the home screen, where the "my" page is opened directly.
        tap(result, R.id.results_preview_next);
        HomePageActivity home = startedActivity(HomePageActivity.class);
        home.onMyClick();
        settle();
        // The last MyFragment found wins; if none is attached, the tab lookup below fails with a
        // NullPointerException.
        MyFragment me = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof MyFragment) me = (MyFragment) f;
        ((TabLayout) me.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        RecyclerView works = null;
        for (Fragment f : me.getChildFragmentManager().getFragments()) if (f instanceof WorksFragment) works = f.getView().findViewById(R.id.rv_works);
        // The lambda needs an effectively final variable, and works is reassigned inside the loop.
        RecyclerView list = works;
        // The works list loads from the backend, so the test waits for at least one row before
        // reading the first item's title.
        waitFor("my works", () -> list.getAdapter().getItemCount() > 0);
        assertEquals("海边的樱花", ((WorksBean.DataBean.UserWorksVideoListBean) ((BaseQuickAdapter<?, ?>) works.getAdapter())
                .getData().get(0)).getTitle());
    }
}
