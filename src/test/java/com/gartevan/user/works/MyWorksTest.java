/*
 * Robolectric tests that drive the app's "me" tab from the account's data down to its detail
 * screens. Each test passes Me.openMeTab a lambda that uploads clips and files them as materials,
 * works or a face-swap task, then opens the tab. Each test then follows one path: from list row to
 * detail screen to delete confirmation, or to download and share, or to the task list and
 * face-swap results. The private helpers wait for asynchronous loads before reading rows. The
 * share-service hook that one test sets is shared static state, so it is cleared after every test.
 */
package com.gartevan.user.works;

import static com.gartevan.my.Me.click;
import static com.gartevan.my.Me.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.config.StorageConfig;
import com.gartevan.main.PlayActivity;
import com.gartevan.my.Me;
import com.gartevan.my.MyFragment;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.tool.TaskActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

public class MyWorksTest extends AppTestBase {
    @Test
    public void materialTabsListMyMaterialsWhichPlayAndAreDeleted() {
        // Slot 1 gets the first element upload and slot 0 the second; the test expects the one
        // uploaded last at the top (checked below) and the other to remain after the first
        // deletion.
        String[] element = new String[2];
        MyFragment me = Me.openMeTab(() -> {
            Me.material(Me.upload("bg"), "background");
            Me.material(Me.upload("scene"), "scence");
            Me.material(element[1] = Me.upload("element"), "element");
            element[0] = Me.upload("element");
            Me.material(element[0], "element");
        });
        // 背景, 转场 (each after its upload tile), 元素, and the catalogue's stickers
        assertEquals("background", title(list(BGMaterialVideoFragment.class), 1).replaceAll("\\d", ""));
        TabLayout tabs = me.getView().findViewById(R.id.total_material_stl);
        tabs.getTabAt(1).select();
        assertEquals("scence", title(list(EmojVideoFragment.class), 1).replaceAll("\\d", ""));
        tabs.getTabAt(4).select();
        // More than one rather than more than zero, since the load-more footer alone already gives
        // a count of 1.
        waitFor("the stickers", () -> list(ChartletMaterialFragment.class).getAdapter().getItemCount() > 1);
        tabs.getTabAt(2).select();
        RecyclerView elements = list(MaterialVideoFragment.class);
        // Here the digits are kept: the title is the name followed by the id of the second element
        // upload.
        assertEquals("element" + element[0], title(elements, 0));

        Me.row(elements, 0).performClick();
        UserMaterialVideoDetailsActivity detail = startedActivity(UserMaterialVideoDetailsActivity.class);
        assertEquals("element" + element[0], text(detail, R.id.tv_title));
        assertEquals("#元素#", text(detail, R.id.tv_works_class));
        // The player's source must be the uploaded clip itself, named by its id.
        assertTrue(Me.playing(detail).endsWith("/" + element[0] + ".mp4"));

        delete(detail);
        waitFor("the other row", () -> Me.count(elements) > 0);
        // Waiting for a row proves only that the list reloaded; the exact count of 1 is checked
        // once pending work has run.
        settle();
        assertEquals(1, Me.count(elements));
        assertEquals("element" + element[1], title(elements, 0));

        // with the last one deleted, the page says it has none
        Me.row(elements, 0).performClick();
        delete(startedActivity(UserMaterialVideoDetailsActivity.class));
        // The empty-page notice is on the fragment's view rather than in the list, so the fragment
        // is looked up again from the home activity.
        View page = Me.fragment(Me.home.get(), MaterialVideoFragment.class).getView();
        waitFor("the notice", () -> page.findViewById(R.id.tv).getVisibility() == View.VISIBLE);
        assertEquals(0, Me.count(elements));
        assertEquals("暂无数据", text(page, R.id.tv));
    }

    /** Deletes the shown material or work, confirming in the dialog. */
    private static void delete(android.app.Activity detail) {
        click(detail, R.id.img_del);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_download).performClick();
        waitFor("the deletion", detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    private static RecyclerView list(Class<? extends Fragment> tab) {
        // Runs pending main-thread work first so the fragment of a just-selected tab exists before
        // it is looked up.
        idle();
        return Me.fragment(Me.home.get(), tab).getView().findViewById(R.id.rv_works);
    }

    private static String title(RecyclerView list, int position) {
        // the load-more footer counts as a row until the page arrives
        waitFor("the materials", () -> list.getAdapter().getItemCount() > position
                && Me.row(list, position).findViewById(R.id.item_gif_textView) != null);
        return text(Me.row(list, position), R.id.item_gif_textView);
    }

    @After
    public void shareServiceUnreachableAgain() {
        UMShareAPI.setServiceForTest(null);
    }

    @Test
    public void myWorkPlaysIsDownloadedSharedWithTheShareReportedAndDeleted() {
        // A one-slot array so the setup lambda can hand the upload id back to the test.
        String[] clip = new String[1];
        MyFragment me = Me.openMeTab(() -> Me.work(clip[0] = Me.upload("clip"), "我的作品"));
        ((TabLayout) me.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        RecyclerView works = Me.fragment(Me.home.get(), WorksFragment.class).getView().findViewById(R.id.rv_works);
        waitFor("my works", () -> Me.count(works) == 1);
        Me.row(works, 0).performClick();
        ActivityController<WorksDetailActivity> screen = Me.started(WorksDetailActivity.class);
        WorksDetailActivity detail = screen.get();
        assertEquals("我的作品", text(detail.findViewById(R.id.frame_layout), R.id.tv_title));
        assertTrue(Me.playing(detail).endsWith("/" + clip[0] + ".mp4"));

        click(detail, R.id.img_down);
        waitFor("the download", () -> detail.getString(R.string.works_download_successfully).equals(ShadowToast.getTextOfLatestToast()));
        int id = ((com.gartevan.bean.WorksBean.DataBean.UserWorksVideoListBean) detail.getIntent().getSerializableExtra("bean")).getVideoId();
        // The download lands under pendingPath in a folder named by the work's video id, read from
        // the "bean" extra, as the clip id plus .mp4.
        File saved = new File(StorageConfig.pendingPath + File.separator + id, clip[0] + ".mp4");
        assertTrue(saved.exists());

        click(detail, R.id.img_newshare);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup is captured before the share service is made reachable; the hook is reset in
        // shareServiceUnreachableAgain.
        UMShareAPI.setServiceForTest(Collections.singletonMap("uid", "wx"));
        popup.findViewById(R.id.pop_preview_wx).performClick();
        // Pausing and resuming the screen stands for coming back from the share app, which is when
        // the share is reported.
        screen.pause().resume();   // back from WeChat: the share is reported
        waitFor("the share report", () -> "分享作品成功".equals(ShadowToast.getTextOfLatestToast()));

        delete(detail);
        waitFor("the list without it", () -> Me.count(works) == 0);
    }

    @Test
    public void taskIconShowsMyTasksAndTheFaceSwapResultsPlay() {
        // The task is created through the API before the tab opens; blockingFirst waits for the
        // reply so the task list has it.
        MyFragment me = Me.openMeTab(() -> ApiClient2.api().changeRole("", "", "", UserManager.getInstance().getUserIdString(),
                Integer.parseInt(Me.upload("我的脸")), 1012, 10121).blockingFirst());
        me.getView().findViewById(R.id.img_task).performClick();
        TaskActivity tasks = startedActivity(TaskActivity.class);
        RecyclerView doing = tasks.findViewById(R.id.rv_task);
        waitFor("my task", () -> Me.count(doing) == 1);

        // Has the test backend finish the user's tasks so face-swap results exist for the list
        // below.
        backend().finishTasks(Integer.parseInt(UserManager.getInstance().getUserIdString()));
        WorksListActivity.start(Me.home.get(), "换脸作品", "faceswap");
        WorksListActivity results = startedActivity(WorksListActivity.class);
        assertEquals("换脸作品", text(results, R.id.tv_title));
        RecyclerView list = results.findViewById(R.id.rv_works_list);
        waitFor("the results", () -> Me.count(list) == 1);
        assertTrue(text(Me.row(list, 0), R.id.tv_works_list_detail_title).startsWith("我的脸"));
        Me.row(list, 0).performClick();
        // The intent the row click queued, read without starting PlayActivity.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("url").endsWith(".mp4"));
    }
}
