/*
 * Covers the home page's scan button from tap to result. scan logs a user in, opens home, and
 * answers the permission requests. It then feeds the scanner a QR picture of the given text, as if
 * picked from the gallery, and hands the scanner's result back to home. answer plays the system
 * permission dialog by replying to the pending request intent. The uuid: text opens the confirm
 * page with the text after the prefix, and once the user confirms, the backend stores that id with
 * the user's id; other text opens a separate page that its close button finishes.
 */
package com.gartevan.login;

import static com.gartevan.login.Account.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.example.qrcode.ScannerActivity;
import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.login.Activity.AdvertisingActivity;
import com.gartevan.login.Activity.ScanCodeActivity;
import com.gartevan.login.Activity.ScanCodeActivity2;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.recommend.RecommendFragment;
import com.gartevan.utils.QRCodeUtil;
import com.gartevan.xiba.home.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Native graphics mode makes the QR bitmap really drawn and compressed, so the scanner has actual
 * pixels to decode.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeTest extends AppTestBase {
    /** Launcher → home (recommend page) → scan button → the scanner reads this text's QR code from a picked picture. */
    private static void scan(String text, boolean askForCamera) {
        loggedInUser();
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        HomePageActivity home = startedActivity(HomePageActivity.class);
        RecommendFragment recommend = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendFragment) recommend = (RecommendFragment) f;
        }
        answer(home, false);   // the home page asked for storage, camera and microphone as it opened
        // With askForCamera set, the scan tap itself must raise a request for the camera alone,
        // which is then granted. Otherwise the camera is granted beforehand and the tap asks for
        // nothing.
        if (askForCamera) {
            click(recommend.getView(), R.id.home_scan);
            assertArrayEquals(new String[]{Manifest.permission.CAMERA}, answer(home, true));
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            click(recommend.getView(), R.id.home_scan);
        }
        // The scanner is started for a result, so its intent is kept in order to route the
        // scanner's answer back to home later.
        IntentForResult scanner = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // the person picks a picture of the code from the device's gallery
        File picture = new File(home.getExternalFilesDir(null), "code.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            // Renders the text as a 240 by 240 black-on-white code and writes it as a PNG at
            // quality 100 into the app's external files folder.
            QRCodeUtil.createQRCodeBitmap(text, 240, 240, "UTF-8", "M", "1", Color.BLACK, Color.WHITE)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        ScannerActivity scan = Robolectric.buildActivity(ScannerActivity.class, scanner.intent).setup().get();
        // The scanner opens its own picker for a result; replying to that request with the file's
        // URI plays the gallery's answer.
        IntentForResult gallery = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(scan).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Decoding the picture finishes the scanner, and its result code and intent are then
        // handed to home, as the platform would deliver them.
        assertTrue(scan.isFinishing());
        shadowOf(home).receiveResult(scanner.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        idle();
    }

    /** Answers the activity's pending permission request as the person does in the system dialog; returns what it asked. */
    private static String[] answer(Activity activity, boolean grant) {
        IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // One result per permission asked, either all granted or all denied. Granting also marks
        // the permissions as held on the application, so later permission checks see them.
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
        return names;
    }

    @Test
    public void scanningAPcLoginCodeLogsThePcIn() {
        scan("uuid:7f3a-pc-login", true);
        ScanCodeActivity confirm = startedActivity(ScanCodeActivity.class);
        assertEquals("7f3a-pc-login", confirm.getIntent().getStringExtra("content"));
        waitFor("the user's details", () -> UserDetailManager.getInstance().getUserDetailInfo() != null);
        click(confirm, R.id.scan_login);
        waitFor("the server's answer", confirm::isFinishing);
        assertEquals("服务处理成功", ShadowToast.getTextOfLatestToast());
        // lastScan gives the stored scan as the scanned id followed by the user id.
        String[] stored = backend().lastScan();
        assertEquals("7f3a-pc-login", stored[0]);
        assertEquals(UserManager.getInstance().getUserIdString(), stored[1]);
    }

    @Test
    public void otherScannedTextOpensTheNotALoginCodePage() {
        scan("https://example.org/not-a-login", false);
        ScanCodeActivity2 other = startedActivity(ScanCodeActivity2.class);
        click(other, R.id.scan_close);
        assertTrue(other.isFinishing());
    }
}
