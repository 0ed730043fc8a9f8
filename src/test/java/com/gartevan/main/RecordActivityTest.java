/*
 * Tests the recording path that starts at the second home's shoot button. shoot registers a fake
 * camera app and opens the recorder; recorded writes a generated 3-second clip to the recorder's
 * output and opens the preview on it; choose titles the clip and presses one button of the options
 * dialog. The tests cover upload with a progress bar and publishing as a material element, staging
 * for the editor, the same choices offered when the title field gains focus, and refusals for a
 * cancelled recording, a blank title and a missing nickname.
 */
package com.gartevan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.bean.UserBean;
import com.gartevan.bean.UserMaterialVideoBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.tool.BasicToolOneFragment;
import com.gartevan.tool.DeviceMedia;
import com.gartevan.tool.LocalVideoPreviewActivity;
import com.gartevan.tool.SelectVideoActivity;
import com.gartevan.ui.Activity.PretreatmentActivity;
import com.gartevan.user.edit.EditDataActivity;
import com.gartevan.view.CustomJzvd;
import com.gartevan.xiba.home.HomePageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RecordActivityTest extends AppTestBase {
    /** The shoot button opens the recorder, which asks the device's camera app for a clip of at most ten seconds. */
    private static RecordActivity shoot(MainActivity main) {
        // Without a resolvable camera activity the recorder would have no app to start.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        main.findViewById(R.id.iv_shoot).performClick();
        return startedActivity(RecordActivity.class);
    }

    /** The camera app records a three-second clip into the place the recorder gave it; the preview opens on it. */
    private static PreviewActivity recorded(MainActivity main) throws Exception {
        RecordActivity record = shoot(main);
        Intent capture = shadowOf(record).getNextStartedActivityForResult().intent;
        // The recorder caps the camera at 10 seconds; the default of 0 makes a missing extra fail
        // the check.
        assertEquals(10, capture.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        File clip = DeviceMedia.made("clip.mp4", "-f", "lavfi", "-i", "testsrc=duration=3:size=160x120:rate=10",
                "-pix_fmt", "yuv420p");
        try (OutputStream out = record.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // Copies the clip into the Uri the recorder chose, as a camera app would.
            Files.copy(clip.toPath(), out);
        }
        shadowOf(record).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(record.isFinishing());
        // Peeks at the preview's intent so its url can be read while startedActivity still
        // consumes it.
        String path = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra("url");
        // 3000 ms matches the 3-second clip generated above.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        PreviewActivity preview = startedActivity(PreviewActivity.class);
        // The preview's player is the first child of fl_play, and it must play the recorded file.
        assertEquals(path, ((CustomJzvd) ((ViewGroup) preview.findViewById(R.id.fl_play)).getChildAt(0)).jzDataSource
                .getCurrentUrl().toString());
        return preview;
    }

    private static AlertDialog choose(PreviewActivity preview, String title, int button) {
        ((EditText) preview.findViewById(R.id.et_video_title)).setText(title);
        preview.findViewById(R.id.tv_more).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请选择视频操作", shadowOf(options).getTitle().toString());
        options.getButton(button).performClick();
        idle();
        // Returns the newest dialog after the click: the upload progress dialog when one opens,
        // otherwise still the options dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aRecordedClipIsTitledUploadedWithProgressAndPublishedAsMyElement() throws Exception {
        UserBean user = loggedInUser();
        PreviewActivity preview = recorded(MainActivityTest.home());
        // Progress is counted in bytes, so both the bar's max and its final value equal the file
        // size.
        long size = new File(preview.getIntent().getStringExtra("url")).length();

        AlertDialog upload = choose(preview, "my clip", AlertDialog.BUTTON_POSITIVE);
        assertEquals("正在上传，请稍候", shadowOf(upload).getTitle().toString());
        waitFor("the upload", preview::isFinishing);
        ProgressBar progress = upload.findViewById(R.id.pb_preview_dialog);
        assertEquals(size, progress.getMax());
        assertEquals(size, progress.getProgress());
        // The progress dialog is dismissed once the upload ends; the toast then says it awaits
        // review.
        assertFalse(upload.isShowing());
        assertEquals("上传成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // When reached through the save button, both upload and staging return to
        // HomePageActivity.
        assertEquals(HomePageActivity.class.getName(), nextStarted());

        // Queries material videos by user id and classId "element".
        RequestBody query = RequestBody.create(MediaType.parse("application/json"),
                "{\"userId\":\"" + user.getUserId() + "\",\"classId\":\"element\"}");
        // Polls, because the clip may not appear in the element list at once.
        waitFor("the published element", () -> !ApiClient2.api().getUserMaterialVideos(query).blockingFirst()
                .getUserMaterialVideoList().isEmpty());
        List<UserMaterialVideoBean.UserMaterialVideoListBean> mine = ApiClient2.api().getUserMaterialVideos(query)
                .blockingFirst().getUserMaterialVideoList();
        assertEquals(1, mine.size());
        assertEquals("my clip", mine.get(0).getTitle());
    }

    @Test
    public void aClipKeptInTheStagingAreaIsListedThereForTheEditor() throws Exception {
        loggedInUser();
        MainActivity main = MainActivityTest.home();
        PreviewActivity preview = recorded(main);
        String path = preview.getIntent().getStringExtra("url");

        // The negative button stages the clip instead of uploading it; the toast confirms it was
        // saved there.
        choose(preview, "", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("视频已存入暂存区", ShadowToast.getTextOfLatestToast());
        assertEquals(HomePageActivity.class.getName(), nextStarted());

        // the clip tool of the tool tab → the staging area's tab lists the clip → its preview → the editor
        MainActivityTest.fragment(main, BasicToolOneFragment.class).getView().findViewById(R.id.tv_clip).performClick();
        SelectVideoActivity select = startedActivity(SelectVideoActivity.class);
        ((android.support.v4.view.ViewPager) select.findViewById(R.id.vp_select_video)).setCurrentItem(1, false);
        idle();
        RecyclerView staged = select.findViewById(R.id.rv_storage_video);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) staged.getAdapter()).getData().size());
        staged.getChildAt(0).performClick();
        LocalVideoPreviewActivity local = startedActivity(LocalVideoPreviewActivity.class);
        local.findViewById(R.id.tv_more).performClick();
        Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PretreatmentActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the same file path the recording produced.
        assertEquals(path, editor.getStringExtra("key_video_editer_path"));
    }

    @Test
    public void theTitleFieldOffersThePresentersUploadOrStagingBackToTheSecondHome() throws Exception {
        loggedInUser();
        PreviewActivity preview = recorded(MainActivityTest.home());
        File clip = new File(preview.getIntent().getStringExtra("url"));
        EditText title = preview.findViewById(R.id.et_video_title);

        // Focusing the title field opens the same options dialog. Unlike the save button, its
        // choices return to MainActivity.
        title.requestFocus();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请选择视频操作", shadowOf(options).getTitle().toString());
        options.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("视频已存入暂存区", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted());

        // Clearing and regaining focus opens a fresh dialog, now with a title in the field.
        title.clearFocus();
        title.setText("my clip");
        title.requestFocus();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the upload", preview::isFinishing);
        assertEquals("上传成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted());
        // A successful upload removes the local recording.
        assertFalse(clip.exists());
        assertEquals("my clip", ApiClient2.api().getMyDataList("", "", "", UserManager.getInstance().getUserIdString(),
                "video", 1, 20).blockingFirst().getData().getDataList().get(0).getDataName());
    }

    @Test
    public void noNicknameNoRecordingNoTitle() throws Exception {
        UserBean user = loggedInUser();
        MainActivity main = MainActivityTest.home();
        // a cancelled recording opens nothing
        RecordActivity record = shoot(main);
        // A cancelled result finishes the recorder without opening the preview.
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(record.isFinishing());
        // Only the implicit camera intent, which has no component, may remain in the queue.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent()); // the camera's only
        }

        // an untitled clip is not uploaded
        PreviewActivity preview = recorded(main);
        // A title of only spaces counts as empty, so the clip is refused and the preview stays
        // open.
        choose(preview, "  ", AlertDialog.BUTTON_POSITIVE);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());
        assertTrue(ApiClient2.api().getMyDataList("", "", "", String.valueOf(user.getUserId()), "video", 1, 20)
                .blockingFirst().getData().getDataList().isEmpty());

        // without a nickname the shoot button asks for one first
        UserManager.getInstance().setUserName("");
        main.findViewById(R.id.iv_shoot).performClick();
        idle();
        assertEquals("请先设置昵称", ShadowToast.getTextOfLatestToast());
        startedActivity(EditDataActivity.class);
    }
}
