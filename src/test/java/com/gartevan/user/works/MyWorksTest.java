package com.gartevan.user.works;

import static com.gartevan.my.Me.click;
import static com.gartevan.my.Me.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.config.StorageConfig;
import com.gartevan.my.Me;
import com.gartevan.my.MyFragment;
import com.gartevan.view.SelectVideoDialog;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import cn.jzvd.Jzvd;

public class MyWorksTest extends AppTestBase {
    @After
    public void shareServiceUnreachableAgain() {
        UMShareAPI.setServiceForTest(null);
    }

    @Test
    public void myWorkPlaysIsLikedDownloadedSharedWithTheShareReportedAndDeleted() {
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
        Jzvd player = detail.findViewById(R.id.select_video_cj);
        assertTrue(player.getCurrentUrl().toString().endsWith("/" + clip[0] + ".mp4"));
        assertTrue(player.currentState == Jzvd.CURRENT_STATE_PREPARING || player.currentState == Jzvd.CURRENT_STATE_PLAYING);

        click(detail, R.id.rl_like);
        waitFor("the like", () -> text(detail, R.id.tv_like).equals("1"));

        click(detail, R.id.img_down);
        waitFor("the download", () -> detail.getString(R.string.works_download_successfully).equals(ShadowToast.getTextOfLatestToast()));
        int id = ((com.gartevan.bean.WorksBean.DataBean.UserWorksVideoListBean) detail.getIntent().getSerializableExtra("bean")).getVideoId();
        File saved = new File(StorageConfig.pendingPath + File.separator + id, clip[0] + ".mp4");
        assertTrue(saved.exists());

        click(detail, R.id.img_newshare);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        UMShareAPI.setServiceForTest(Collections.singletonMap("uid", "wx"));
        popup.findViewById(R.id.pop_preview_wx).performClick();
        screen.pause().resume();   // back from WeChat: the share is reported
        waitFor("the share report", () -> "分享作品成功".equals(ShadowToast.getTextOfLatestToast()));

        click(detail, R.id.img_del);
        ((SelectVideoDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_download).performClick();
        waitFor("the deletion", detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        waitFor("the list without it", () -> Me.count(works) == 0);
    }
}
