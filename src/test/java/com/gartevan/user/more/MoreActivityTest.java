/*
 * Tests screens reached from the Me tab. The message screen lists notices and loads a second page
 * when scrolled to its end. The settings screen clears the cache and shows its size before and
 * after, and the about screen shows the app version. The feedback screen refuses a bad contact or
 * blank text, then sends text, contact, category and one picture chosen through the MediaStore
 * held by DevicePictures. The backend records the sent feedback, so its fields can be checked.
 */
package com.gartevan.user.more;

import static com.gartevan.my.Me.click;
import static com.gartevan.my.Me.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.bean.UserBean;
import com.gartevan.my.Me;
import com.gartevan.my.MyFragment;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.user.edit.DevicePictures;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoreActivityTest extends AppTestBase {
    @Test
    public void messagesAndSystemNoticesAreListed() {
        MyFragment me = Me.openMeTab();
        me.getView().findViewById(R.id.img_message).performClick();
        MessageNoticeActivity notices = startedActivity(MessageNoticeActivity.class);
        // The notices list sits inside NoticeFragment, which is hosted by the message screen.
        RecyclerView list = Me.fragment(notices, NoticeFragment.class).getView().findViewById(R.id.mRecyclerView);
        waitFor("the notices", () -> list.getAdapter().getItemCount() > 1);
        // The newest notice, in row 0, is the sign-up notice.
        assertEquals("注册成功", text(Me.row(list, 0), R.id.tv_title));
        assertEquals("欢迎加入，已赠送燕豆100个。", text(Me.row(list, 0), R.id.tv_content));
    }

    @Test
    public void noticesPastTheFirstTenLoadAtTheEndOfTheList() {
        List<UserBean> fans = new ArrayList<>();
        // Eight more users are created, and each follows the current user before the Me tab loads.
        for (int i = 0; i < 8; i++) fans.add(loggedInUser());
        // two notices for all, my sign-up's, and one for each new fan: 11
        MyFragment me = Me.openMeTab(() -> fans.forEach(fan -> Me.send(ApiClient2.api()::newFocus, "userId", fan.getUserId(),
                "otherUserId", UserManager.getInstance().getUserIdString(), "operation", "add")));
        me.getView().findViewById(R.id.img_message).performClick();
        MessageNoticeActivity notices = startedActivity(MessageNoticeActivity.class);
        RecyclerView list = Me.fragment(notices, NoticeFragment.class).getView().findViewById(R.id.mRecyclerView);
        // The first page holds ten notices, so the eleventh arrives only by paging.
        waitFor("the first page", () -> Me.count(list) == 10);
        // to the end of the list: the next page is asked for 1.5 s later
        list.scrollToPosition(10);
        Me.row(list, 10);
        settle();
        settle();
        waitFor("the second page", () -> Me.count(list) == 11);
    }

    @Test
    public void clearingTheCacheShowsTheSizeBeforeAndAfterAndAboutUsShowsTheVersion() throws Exception {
        MyFragment me = Me.openMeTab();
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin"))) {
            // 3 × 1024 × 1024 = 3,145,728 bytes of zeros make the cache show "3." followed by two
            // digits and "MB"; the pattern allows other cache files to add to that size.
            out.write(new byte[3 * 1024 * 1024]);
        }
        me.getView().findViewById(R.id.img_setting).performClick();
        MoreActivity more = startedActivity(MoreActivity.class);
        assertEquals(text(me.getView(), R.id.tv_nickname), text(more, R.id.tv_nickname));
        assertTrue(text(more, R.id.tv_cache).matches("3\\.\\d\\dMB"));
        click(more, R.id.rl_clear_cache);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(more.getString(R.string.confirm_to_clear_cache), shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After clearing, the size reads "0K".
        assertEquals("0K", text(more, R.id.tv_cache));
        assertEquals(more.getString(R.string.cache_clear_success), ShadowToast.getTextOfLatestToast());

        click(more, R.id.rl_about_us);
        AboutUsActivity about = startedActivity(AboutUsActivity.class);
        // The version is "版本 " followed by at least two dot-separated numbers.
        assertTrue(text(about, R.id.tv_about_version).matches("版本 \\d+(\\.\\d+)+"));
    }

    @Test
    public void feedbackWithAPictureIsSentAndEmptyTextOrABadContactIsRefused() throws Exception {
        MyFragment me = Me.openMeTab();
        me.getView().findViewById(R.id.img_setting).performClick();
        MoreActivity more = startedActivity(MoreActivity.class);
        click(more, R.id.rl_feedback);
        FeedbackActivity categories = startedActivity(FeedbackActivity.class);
        click(categories, R.id.rl_function);
        EditFeedbackActivity edit = startedActivity(EditFeedbackActivity.class);
        assertEquals("功能", text(edit, R.id.tv_type));

        ((EditText) edit.findViewById(R.id.et_email)).setText("abc");
        // A contact of "abc" is neither an email address nor a phone number, so it is refused
        // before the feedback text is checked.
        click(edit, R.id.btn_commit);
        assertEquals("输入的邮箱或手机号格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_email)).setText("me@example.com");
        ((EditText) edit.findViewById(R.id.et_feedback)).setText("   ");
        click(edit, R.id.btn_commit);
        assertEquals(edit.getString(R.string.please_edit_feedback_info), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = DevicePictures.put("DCIM/Camera", "bug.png", 0xFFFF0000);
        click(edit, R.id.iv_upload_picture);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery result is the picture's MediaStore URI; bug.png was just put at the front,
        // so its id equals the number of pictures held.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(DevicePictures.uri(picture)));
        ((EditText) edit.findViewById(R.id.et_feedback)).setText("播放时卡顿");
        click(edit, R.id.btn_commit);
        waitFor("the feedback sent", edit::isFinishing);
        assertEquals(edit.getString(R.string.thanks_feedback), ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = backend().lastFeedback();
        assertEquals("播放时卡顿", sent.get("remark"));
        // The category chosen at the start is sent as feedType "1".
        assertEquals("1", sent.get("feedType"));
        assertEquals("me@example.com", sent.get("contact"));
        // The sent file keeps the picture's .png extension.
        assertTrue(sent.get("file").endsWith(".png"));
    }
}
