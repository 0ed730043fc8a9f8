/*
 * Tests the ten-second upload limit that the preview applies to non-members. optionsFor drives the
 * path from the tool tab through the recorder and a fake camera app to the preview, writing a clip
 * of the requested length and registering that length with ShadowMediaPlayer. It then returns the
 * dialog that the preview's save button opens. A non-member's 12-second clip gets the limit
 * dialog, whose buttons lead to the membership or clip screens; an 8-second clip, or a 12-second
 * one after a paid membership, gets the normal options dialog.
 */
package com.gartevan.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.config.StorageConfig;
import com.gartevan.network.UserManager;
import com.gartevan.tool.BasicToolOneFragment;
import com.gartevan.tool.beauty.BeautyActivity;
import com.gartevan.ui.Activity.PretreatmentActivity;
import com.gartevan.showbar.wxapi.WXPayEntryActivity;
import com.gartevan.user.PayActivity;
import com.gartevan.user.VipActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import backend.BackendServer;

public class PreviewUploadLimitTest extends AppTestBase {
    /**
     * Title of the limit dialog: ordinary users may upload only 10-second videos and must join or
     * re-clip.
     */
    private static final String LIMIT = "普通用户只能上传10秒视频,请开通会员或重新剪辑视频";

    /** The recording folder on this test's storage, as a new process computes it (an earlier test left its own). */
    @Before
    public void recordOnThisStorage() {
        // The root becomes the external storage directory, a separator, then the app folder name.
        StorageConfig.appRootPath = Environment.getExternalStorageDirectory().getPath() + File.separator + StorageConfig.appFolderName;
    }

    @Test
    public void aNonMembersRecordingOverTenSecondsMustBeClippedOrJoinAMembership() throws Exception {
        loggedInUser();
        AlertDialog limit = optionsFor(12);
        assertEquals(LIMIT, shadowOf(limit).getTitle().toString());
        // The negative button leads to the membership screen; the positive one leads to the clip
        // editor.
        limit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        startedActivity(VipActivity.class);

        limit = optionsFor(12);
        limit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent clip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PretreatmentActivity.class.getName(), clip.getComponent().getClassName());
        // The editor opens in "clip" mode and is given the recording's path.
        assertEquals("clip", clip.getStringExtra("type"));
        assertNotNull(clip.getStringExtra("key_video_editer_path"));
    }

    @Test
    public void aShortClipOrAMembersClipMayBeUploaded() throws Exception {
        loggedInUser();
        // At 8 seconds the clip is under the limit, so the ordinary options title shows.
        assertEquals("请选择视频操作", shadowOf(optionsFor(8)).getTitle().toString());

        // a member: the month's order, paid by the test's own call; WeChat's callback reports the payment
        BackendServer server = backend();
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        RecyclerView offers = vip.findViewById(R.id.rv_vip_price);
        waitFor("price list", () -> offers.getAdapter().getItemCount() == 3);
        // Lays out the list at 1000x2000 so its first row exists to be clicked.
        offers.measure(0, 0);
        offers.layout(0, 0, 1000, 2000);
        offers.getChildAt(0).performClick();
        PayActivity pay = startedActivity(PayActivity.class);
        pay.findViewById(R.id.pay_submit_btn).performClick();
        // With no WeChat app present, payment stops at a toast, but the order already exists on
        // the server, so the test marks it paid directly.
        waitFor("wechat answer", () -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        server.markOrderPaid(server.lastOrder(UserManager.getInstance().getUser().getUserId()));
        PayResp paid = new PayResp();
        // errCode 0 reports a successful payment to the callback screen.
        paid.errCode = 0;
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        callback.onResp(paid);
        waitFor("recharge", callback::isFinishing);
        // After the recharge the user counts as a member, so the same 12-second clip gets the
        // ordinary options.
        assertEquals("请选择视频操作", shadowOf(optionsFor(12)).getTitle().toString());
    }

    /**
     * The screen the log-in opens → tools → the camera entry; the device's camera app records a clip of the given
     * length; the preview's save button shows the options dialog.
     */
    private static AlertDialog optionsFor(int seconds) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        BasicToolOneFragment tools = MainActivityTest.fragment(main, BasicToolOneFragment.class);
        // A fake camera app makes ACTION_VIDEO_CAPTURE resolve, so the recorder can start it for a
        // result.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        tools.getView().findViewById(R.id.tv_beauty).performClick();
        BeautyActivity record = startedActivity(BeautyActivity.class);
        Intent capture = shadowOf(record).getNextStartedActivityForResult().intent;
        // The recorder hands the camera an output Uri; writing the clip's bytes there does the
        // camera's part.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = record.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(clip(seconds).toPath()));
        }
        shadowOf(record).receiveResult(capture, Activity.RESULT_OK, null);
        // Peeks without consuming, so startedActivity can still build the preview. The duration is
        // registered first; 12 seconds becomes 12000 ms.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next.getStringExtra("url")),
                new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        PreviewActivity preview = startedActivity(PreviewActivity.class);
        preview.findViewById(R.id.tv_more).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static File clip(int seconds) throws Exception {
        File made = File.createTempFile("clip", ".mp4");
        // Runs ffmpeg to make a 160x120, 10 fps test pattern of the given length. -y overwrites
        // the empty temp file and -nostdin keeps it from reading input.
        Process ffmpeg = new ProcessBuilder("/usr/bin/ffmpeg", "-nostdin", "-loglevel", "error", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=" + seconds + ":size=160x120:rate=10", "-pix_fmt", "yuv420p", made.getPath()).inheritIO().start();
        // A non-zero exit status fails the test before any clip is used.
        assertEquals(0, ffmpeg.waitFor());
        return made;
    }
}
