package com.gartevan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.bean.UserBean;
import com.gartevan.login.Activity.AdvertisingActivity;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.network.UserManager;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.xiba.home.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {
    static LoginActivity loginScreen() {
        backend();
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "isFirstOpen", "firstOpen");
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        idle();
        return startedActivity(LoginActivity.class);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private static String registered() {
        UserBean user = loggedInUser();
        UserManager.getInstance().logout();
        return SharedPrefsUtil.getString(RuntimeEnvironment.getApplication(), "x", "");
    }

    @Test
    public void passwordLogin() {
        LoginActivity login = loginScreen();
        View v = login.getSupportFragmentManager().getFragments().get(1).getView();
        String phone = newPhone();
        backend();
        com.gartevan.network.ApiClient2.api().verifySms(com.gartevan.utils.CommonParams.appPackageName, "", "zh_CN", phone, "1").blockingFirst();
        com.gartevan.network.ApiClient2.api().register(com.gartevan.utils.CommonParams.appPackageName, "", "zh_CN", "secret1", phone, "1", backend().lastSmsCode(phone)).blockingFirst();
        type(v, R.id.et_login_phone_number, phone);
        type(v, R.id.et_password, "wrong1");
        click(v, R.id.btn_auth_code_login);
        waitFor("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        type(v, R.id.et_password, "secret1");
        click(v, R.id.btn_auth_code_login);
        waitFor("finish", login::isFinishing);
        System.out.println("user " + UserManager.getInstance().isLoggedIn() + " " + SharedPrefsUtil.getString(login, "phone", "-"));
        startedActivity(HomePageActivity.class);
    }

    @Test
    public void smsLoginAndForgot() {
        LoginActivity login = loginScreen();
        View v = login.getSupportFragmentManager().getFragments().get(1).getView();
        String phone = newPhone();
        click(v, R.id.tvCodeLogin);
        type(v, R.id.et_login_phone_number, phone);
        click(v, R.id.tv_getCode);
        waitFor("code", () -> backend().lastSmsCode(phone) != null);
        type(v, R.id.et_get_code, backend().lastSmsCode(phone));
        click(v, R.id.btn_auth_code_login);
        waitFor("finish", login::isFinishing);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        UserManager.getInstance().logout();

        login = loginScreen();
        View w = login.getSupportFragmentManager().getFragments().get(1).getView();
        click(w, R.id.tv_forget_password);
        type(w, R.id.et_login_phone_number, phone);
        String old = backend().lastSmsCode(phone);
        click(w, R.id.tv_getCode);
        waitFor("code", () -> !backend().lastSmsCode(phone).equals(old));
        type(w, R.id.et_get_code, backend().lastSmsCode(phone));
        type(w, R.id.et_NewPassword, "newpass1");
        click(w, R.id.btn_auth_code_login);
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) idle();
        System.out.println("T " + ShadowToast.getTextOfLatestToast());
        System.out.println("finishing " + login.isFinishing());
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
    }
}
