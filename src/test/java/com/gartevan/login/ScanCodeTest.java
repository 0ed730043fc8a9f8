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
import android.support.v4.app.Fragment;

import com.example.qrcode.ScannerActivity;
import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.login.Activity.AdvertisingActivity;
import com.gartevan.login.Activity.ScanCodeActivity;
import com.gartevan.login.Activity.ScanCodeActivity2;
import com.gartevan.network.UserDetailManager;
import com.gartevan.recommend.RecommendFragment;
import com.gartevan.xiba.home.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class ScanCodeTest extends AppTestBase {
    /** Launcher → home (recommend page) → scan button → the scanner, which hands back this text. */
    private static void scan(String text, boolean askForCamera) {
        loggedInUser();
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        HomePageActivity home = startedActivity(HomePageActivity.class);
        RecommendFragment recommend = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendFragment) recommend = (RecommendFragment) f;
        }
        answer(home, false);   // the home page asked for storage, camera and microphone as it opened
        if (askForCamera) {
            click(recommend.getView(), R.id.home_scan);
            assertArrayEquals(new String[]{Manifest.permission.CAMERA}, answer(home, true));
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            click(recommend.getView(), R.id.home_scan);
        }
        IntentForResult scanner = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), scanner.intent.getComponent().getClassName());
        shadowOf(home).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("result_content", text));
        idle();
    }

    /** Answers the activity's pending permission request as the person does in the system dialog; returns what it asked. */
    private static String[] answer(Activity activity, boolean grant) {
        IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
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
    }

    @Test
    public void otherScannedTextOpensTheNotALoginCodePage() {
        scan("https://example.org/not-a-login", false);
        ScanCodeActivity2 other = startedActivity(ScanCodeActivity2.class);
        click(other, R.id.scan_close);
        assertTrue(other.isFinishing());
    }
}
