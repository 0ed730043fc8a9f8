/*
 * Opens the invite poster from the Me tab and checks its QR code, saving and sharing, and the
 * invitation records. read draws the QR drawable into a bitmap and decodes it with ZXing, which
 * needs native graphics mode so that drawing produces real pixels. The records test registers a
 * friend straight against the backend's passport endpoints with the user's invite code, then opens
 * the record list.
 */
package com.gartevan.user;

import static com.gartevan.my.Me.click;
import static com.gartevan.my.Me.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.my.Me;
import com.gartevan.network.UserDetailManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ShareActivityTest extends AppTestBase {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void invitePosterShowsTheInviteLinkAsQrCodeSavesAndShares() throws Exception {
        Me.openMeTab().getView().findViewById(R.id.img_share).performClick();
        ShareActivity share = startedActivity(ShareActivity.class);
        String code = UserDetailManager.getInstance().getUserDetailInfo().getInviteCode();
        ImageView qr = share.findViewById(R.id.img_zxing);
        waitFor("the QR code", () -> qr.getDrawable() != null);
        // The decoded text must be the invite URL carrying this user's own code.
        assertEquals("http://www.invite-host.example/invite/index.html?inviteCode=" + code, read(qr.getDrawable()));

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The public pictures folder is created before saving, and exactly one file must be in it
        // afterwards.
        pictures.mkdirs();
        click(share, R.id.ll_baocun);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pictures.listFiles().length);

        // Without a share service, the first share reports failure. A stub service holding a uid
        // makes the second share succeed, and finally resets the stub even if the assertion fails,
        // so later tests do not see it.
        click(share, R.id.ll_haoyou);
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());
        UMShareAPI.setServiceForTest(Collections.singletonMap("uid", "1"));
        try {
            click(share, R.id.ll_haoyouquan);
            assertEquals("WEIXIN_CIRCLE 分享成功啦", ShadowToast.getTextOfLatestToast());
        } finally {
            UMShareAPI.setServiceForTest(null);
        }
    }

    @Test
    public void invitationRecordsListTheFriendsWhoRegisteredWithMyCode() throws Exception {
        Me.openMeTab().getView().findViewById(R.id.img_share).performClick();
        ShareActivity share = startedActivity(ShareActivity.class);
        String code = UserDetailManager.getInstance().getUserDetailInfo().getInviteCode();
        // a friend registers on the invite page with my code
        String phone = newPhone();
        // The SMS request comes first so the backend has a code to hand back through lastSmsCode
        // for the registration. Closing each response releases its connection.
        OkHttpClient http = new OkHttpClient();
        http.newCall(new Request.Builder().url(backend().baseUrl() + "api/app/passport/smsVerify")
                .post(new FormBody.Builder().add("phone", phone).add("smsType", "1").build()).build()).execute().close();
        http.newCall(new Request.Builder().url(backend().baseUrl() + "api/app/passport/registered").post(new FormBody.Builder()
                .add("phone", phone).add("userPassword", "pw1234").add("verifyCode", backend().lastSmsCode(phone))
                .add("inviteCode", code).build()).build()).execute().close();

        click(share, R.id.tv_more);
        InvitateRecordActivity records = startedActivity(InvitateRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        waitFor("the records", () -> list.getAdapter().getItemCount() == 1);
        // The record's name is built from the phone number's characters from index 7 on. For an
        // 11-digit number such as 13800001234, that gives 1234.
        assertEquals("用户" + phone.substring(7), text(Me.row(list, 0), R.id.tv_name));
        assertTrue(text(Me.row(list, 0), R.id.tv_time).length() > 0);
    }

    /** The text of the QR code the drawable shows. */
    private static String read(Drawable d) throws Exception {
        // The drawable is drawn at its intrinsic size, and getPixels copies it row by row into an
        // array of width times height. HybridBinarizer turns the luminance into black and white,
        // and decode throws if no QR code is found.
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }
}
