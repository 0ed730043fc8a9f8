/*
 * Drives the log-in tab through four paths against the test backend: password log-in, SMS-code
 * log-in, password reset, and strolling in without an account. Each test starts from
 * Account.loginScreen and usually from Account.registeredPhone. It fills the tab's fields and taps
 * the submit button, then waits either for a server toast or, through loggedInAndHome, for the
 * screen to finish and home to open. loginOnBackend calls the log-in API directly, bypassing the
 * screen, to read the backend's own view of an account.
 */
package com.gartevan.login;

import static com.gartevan.login.Account.PASSWORD;
import static com.gartevan.login.Account.click;
import static com.gartevan.login.Account.requestCode;
import static com.gartevan.login.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.base.BaseResponse;
import com.gartevan.bean.UserBean;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.ApiConstants;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.xiba.home.HomePageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
    /**
     * Blocks on the API's first response, so a test can compare the app's stored user with the
     * backend's answer, or probe which password the backend now accepts.
     */
    private static BaseResponse<UserBean> loginOnBackend(String phone, String password) {
        return ApiClient2.api().login(CommonParams.appPackageName, CommonParams.timeStamp, "zh_CN", phone, password,
                CommonParams.clientType, "", "").blockingFirst();
    }

    /**
     * A log-in counts as done only when the screen finishes, home starts, and the stored user id
     * equals the id the backend returns for this phone with PASSWORD, so it is used only for
     * accounts still on PASSWORD.
     */
    private static void loggedInAndHome(LoginActivity login, String phone) {
        waitFor("the home page", login::isFinishing);
        startedActivity(HomePageActivity.class);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals(loginOnBackend(phone, PASSWORD).getData().getUserId(), UserManager.getInstance().getUser().getUserId());
    }

    @Test
    public void logsInWithPhoneAndPasswordAndStoresTheUser() {
        String phone = Account.registeredPhone();
        LoginActivity login = Account.loginScreen();
        // the screen opens on the log-in tab
        assertEquals(1, ((ViewPager) login.findViewById(R.id.viewPager)).getCurrentItem());
        View page = Account.tab(login, 1);
        type(page, R.id.et_login_phone_number, phone);
        type(page, R.id.et_password, PASSWORD);
        // The same submit button is tapped here in password mode, and in the other tests in code
        // mode and reset mode.
        click(page, R.id.btn_auth_code_login);
        loggedInAndHome(login, phone);
        assertEquals(phone, SharedPrefsUtil.getString(login, "phone"));
        assertEquals(UserManager.getInstance().getAvatar(), SharedPrefsUtil.getString(login, "successAvatar"));
    }

    @Test
    public void passwordLoginRefusesEmptyFieldsAndAWrongPassword() {
        String phone = Account.registeredPhone();
        LoginActivity login = Account.loginScreen();
        View page = Account.tab(login, 1);
        type(page, R.id.et_login_phone_number, phone);
        // The password is still empty here; this check runs in the app, so its toast is asserted
        // right after the tap, while the wrong-password message that follows comes from the server
        // and must be waited for.
        click(page, R.id.btn_auth_code_login);
        assertEquals(login.getString(R.string.phone_and_password_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_password, "wrong1");
        click(page, R.id.btn_auth_code_login);
        waitFor("the server's message", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void logsInWithAnSmsCode() {
        String phone = Account.registeredPhone();
        LoginActivity login = Account.loginScreen();
        View page = Account.tab(login, 1);
        click(page, R.id.tvCodeLogin);
        click(page, R.id.tv_getCode);
        assertEquals(login.getString(R.string.phone_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_login_phone_number, "12345");
        click(page, R.id.tv_getCode);
        assertEquals(login.getString(R.string.phone_not_standard), ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_login_phone_number, phone);
        String code = requestCode(page, R.id.tv_getCode, phone);
        // Types a code sure to differ from the real one: if the backend sent 000000 the test types
        // 111111, otherwise it types 000000.
        type(page, R.id.et_get_code, code.equals("000000") ? "111111" : "000000");
        click(page, R.id.btn_auth_code_login);
        waitFor("the server's message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(page, R.id.et_get_code, code);
        click(page, R.id.btn_auth_code_login);
        loggedInAndHome(login, phone);
    }

    @Test
    public void resetsAForgottenPasswordThenLogsInWithIt() {
        String phone = Account.registeredPhone();
        LoginActivity login = Account.loginScreen();
        View page = Account.tab(login, 1);
        click(page, R.id.tv_forget_password);
        // Forget-password mode reveals the new-password field on the same tab.
        assertTrue(page.findViewById(R.id.et_NewPassword).isShown());
        type(page, R.id.et_login_phone_number, phone);
        String code = requestCode(page, R.id.tv_getCode, phone);
        type(page, R.id.et_get_code, code);
        type(page, R.id.et_NewPassword, "newpass1");
        click(page, R.id.btn_auth_code_login);
        waitFor("the home page", login::isFinishing);
        startedActivity(HomePageActivity.class);
        assertEquals(login.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());
        // The new password must now succeed on the backend, and the old one must return no user
        // data.
        assertEquals(ApiConstants.OK_CODE, loginOnBackend(phone, "newpass1").getReturnCode());
        assertNull(loginOnBackend(phone, PASSWORD).getData());
    }

    @Test
    public void strollingOpensHomeWhereTheGatedPagesAskToLogIn() {
        LoginActivity login = Account.loginScreen();
        // tvStroll sits on the activity rather than on the tab page, so the click searches the
        // activity's decor view.
        click(login, R.id.tvStroll);
        HomePageActivity home = startedActivity(HomePageActivity.class);
        home.onToolClick();
        assertEquals("暂无权限，请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
