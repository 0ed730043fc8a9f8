/*
 * Drives the log-in screen's third-party sign-in buttons under Robolectric, on both of the
 * screen's tabs. One test checks the prompt each button shows when its app is missing. Another
 * installs all three apps but injects no profile, then checks that a click shows nothing, starts
 * nothing and logs no one in. The last injects a profile through UMShareAPI.setServiceForTest, so
 * a new account must bind a phone before it reaches the home page, and then signs in again without
 * binding. The @After hook clears that profile so it cannot reach the next test.
 */
package com.gartevan.login;

import static com.gartevan.login.Account.click;
import static com.gartevan.login.Account.requestCode;
import static com.gartevan.login.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.network.UserManager;
import com.gartevan.xiba.home.HomePageActivity;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartySignInTest extends AppTestBase {
    /**
     * Order matters: the first test's messages array is indexed in step with this one.
     */
    private static final int[] BUTTONS = {R.id.iv_qq, R.id.iv_wechat, R.id.iv_weibo};

    @After
    public void signInServiceUnreachableAgain() {
        // Runs after every test, including failed ones, so the injected sign-in profile never
        // carries over.
        UMShareAPI.setServiceForTest(null);
    }

    @Test
    public void withoutThePlatformsAppEachButtonAsksToInstallIt() {
        LoginActivity login = Account.loginScreen();
        String[] messages = {"请先下载QQ!", "请先下载微信!", "请先下载微博!"};
        // Both tabs are checked because each one carries the three buttons; Account.tab returns
        // the page view that holds them.
        for (int tab = 0; tab < 2; tab++) {
            View page = Account.tab(login, tab);
            for (int i = 0; i < BUTTONS.length; i++) {
                click(page, BUTTONS[i]);
                assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void aFailedPlatformSignInLeavesThePersonOnTheLoginScreen() {
        // With every package installed, the missing-app prompt is not the branch taken.
        Account.install("com.tencent.mobileqq", "com.tencent.mm", "com.sina.weibo");
        LoginActivity login = Account.loginScreen();
        for (int tab = 0; tab < 2; tab++) {
            View page = Account.tab(login, tab);
            for (int button : BUTTONS) {
                click(page, button);
                // A null here means no toast has been shown at all, not merely a different one.
                assertNull(ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(login).getNextStartedActivity());
            }
        }
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void aNewQqAccountBindsAPhoneThenSignsInStraightAway() {
        Account.install("com.tencent.mobileqq");
        Map<String, String> profile = new HashMap<>();
        // Deriving the uid from a fresh phone number gives each run an account the server has not
        // seen, which is what forces the bind step.
        profile.put("uid", "qq-" + newPhone());
        profile.put("name", "QQ友");
        profile.put("iconurl", "http://127.0.0.1:9/qq.png");
        UMShareAPI.setServiceForTest(profile);
        LoginActivity login = Account.loginScreen();
        click(Account.tab(login, 1), R.id.iv_qq);
        // The sign-in answer arrives asynchronously, so the test polls until the server's toast
        // asking for a phone binding appears.
        waitFor("the server's message", () -> "请先绑定手机号".equals(ShadowToast.getTextOfLatestToast()));
        BindPhoneActivity bind = startedActivity(BindPhoneActivity.class);
        assertEquals(profile.get("uid"), bind.getIntent().getStringExtra("openId"));
        // The bind screen receives the platform uid as openId and the source code "4" for this QQ
        // flow.
        assertEquals("4", bind.getIntent().getStringExtra("source"));

        String phone = newPhone();
        // Each row holds mobile, code and expected toast: an empty mobile, then a malformed one
        // ("139"), then a valid phone with no code. This traces the validation order of presence,
        // then format, then code.
        String[][] steps = {{"", "", bind.getString(R.string.inout_mobile)},
                {"139", "", bind.getString(R.string.phone_not_standard)},
                {phone, "", bind.getString(R.string.inout_code)}};
        for (String[] step : steps) {
            type(bind, R.id.bind_edMobile, step[0]);
            type(bind, R.id.bind_edCode, step[1]);
            click(bind, R.id.bindRegister);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // requestCode taps the get-code view and returns the code issued for this phone.
        String code = requestCode(bind.getWindow().getDecorView(), R.id.bind_tv_getCode, phone);
        // Chooses a code that cannot match: if the real code is 000000 it types 111111, otherwise
        // 000000.
        type(bind, R.id.bind_edCode, code.equals("000000") ? "111111" : "000000");
        click(bind, R.id.bindRegister);
        waitFor("the server's message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());

        type(bind, R.id.bind_edCode, code);
        // Storage permissions are granted before the successful bind, which then proceeds to the
        // home page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(bind, R.id.bindRegister);
        waitFor("the home page", bind::isFinishing);
        startedActivity(HomePageActivity.class);
        // A successful bind finishes both the bind screen and the log-in screen behind it.
        assertTrue(login.isFinishing());
        int userId = UserManager.getInstance().getUser().getUserId();
        assertEquals("QQ友", UserManager.getInstance().getUser().getUserName());

        // The same profile is still injected, so signing in again from tab 0 finds the now-bound
        // account and goes straight home with the same user id.
        UserManager.getInstance().logout();
        LoginActivity again = Account.loginScreen();
        click(Account.tab(again, 0), R.id.iv_qq);
        waitFor("the home page", again::isFinishing);
        startedActivity(HomePageActivity.class);
        assertEquals(userId, UserManager.getInstance().getUser().getUserId());
    }
}
