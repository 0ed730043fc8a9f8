/*
 * Exercises the register tab of the log-in screen: a full registration with an SMS code, the
 * checks in the app that refuse a submission, a wrong code refused by the backend, and the
 * agreement and privacy links. A successful registration moves the pager to the log-in tab, where
 * the new phone and password are then used to log in. Each test begins from Account.loginScreen,
 * which leaves the phone-state permission request pending.
 */
package com.gartevan.login;

import static com.gartevan.login.Account.click;
import static com.gartevan.login.Account.requestCode;
import static com.gartevan.login.Account.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.main.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestBase {
    @Test
    public void registersWithAnSmsCodeThenShowsTheLoginTab() {
        LoginActivity login = Account.loginScreen();
        // The pending phone-state request is answered as denied through the fragment stored under
        // that tag, and the screen must reply with the open-permission toast; registration still
        // goes ahead afterwards.
        Fragment asker = login.getFragmentManager().findFragmentByTag("com.tbruyelle.rxpermissions2.RxPermissions");
        asker.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(login.getString(R.string.please_open_permission), ShadowToast.getTextOfLatestToast());

        View page = Account.tab(login, 0);
        String phone = newPhone();
        type(page, R.id.edMobile, phone);
        // requestCode taps get-code and waits until the backend holds a code for this phone that
        // differs from the previous one, so the code typed is the fresh one.
        type(page, R.id.edCode, requestCode(page, R.id.tv_getCode, phone));
        type(page, R.id.edPassword, "abc123");
        type(page, R.id.edTowPassword, "abc123");
        click(page, R.id.protocol);
        click(page, R.id.butRegister);
        ViewPager pager = login.findViewById(R.id.viewPager);
        waitFor("the log-in tab", () -> pager.getCurrentItem() == 1);
        assertEquals(login.getString(R.string.register_success), ShadowToast.getTextOfLatestToast());

        View loginPage = Account.tab(login, 1);
        type(loginPage, R.id.et_login_phone_number, phone);
        type(loginPage, R.id.et_password, "abc123");
        click(loginPage, R.id.btn_auth_code_login);
        waitFor("home", login::isFinishing);
    }

    @Test
    public void registrationRefusesEmptyOrShortFieldsAndAWrongCode() {
        LoginActivity login = Account.loginScreen();
        View page = Account.tab(login, 0);
        String phone = newPhone();
        // Each row holds a phone, a code, a password and the toast expected. The three fields are
        // retyped for every row, and each row fills one more field, until the five-character
        // password abc12 draws the password_less toast.
        String[][] steps = {
                {"", "", "", login.getString(R.string.inout_mobile)},
                {"1390000", "", "", login.getString(R.string.phone_not_standard)},
                {phone, "", "", login.getString(R.string.inout_code)},
                {phone, "123456", "", login.getString(R.string.inout_password)},
                {phone, "123456", "abc12", login.getString(R.string.password_less)}};
        for (String[] step : steps) {
            type(page, R.id.edMobile, step[0]);
            type(page, R.id.edCode, step[1]);
            type(page, R.id.edPassword, step[2]);
            click(page, R.id.butRegister);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // the confirmation must match and the agreement be ticked before anything is sent
        type(page, R.id.edPassword, "abc123");
        type(page, R.id.edTowPassword, "abc124");
        click(page, R.id.butRegister);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(page, R.id.edTowPassword, "abc123");
        click(page, R.id.butRegister);
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        click(page, R.id.protocol);
        String code = requestCode(page, R.id.tv_getCode, phone);
        // If the real code is 000000 the test types 111111, otherwise 000000, so the backend
        // always receives a wrong code.
        type(page, R.id.edCode, code.equals("000000") ? "111111" : "000000");
        click(page, R.id.butRegister);
        waitFor("the server's answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the pager on the register tab (0), unlike the success path, which
        // moves it to 1.
        assertEquals(0, ((ViewPager) login.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        LoginActivity login = Account.loginScreen();
        View page = Account.tab(login, 0);
        click(page, R.id.tv_service);
        WebViewActivity agreement = startedActivity(WebViewActivity.class);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        click(page, R.id.tv_privacy);
        WebViewActivity privacy = startedActivity(WebViewActivity.class);
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tv_title)).getText().toString());
        // Only the privacy page's url extra is checked; the agreement page is identified by its
        // title alone.
        assertEquals("http://www.vendor.example/invite/private_policy.html", privacy.getIntent().getStringExtra("url"));
    }
}
