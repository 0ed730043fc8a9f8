package com.gartevan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.login.Activity.AdvertisingActivity;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.utils.SharedPrefsUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestBase {
    @Test
    public void registersWithAnSmsCodeAndShowsTheLoginTab() {
        backend();
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "isFirstOpen", "firstOpen");
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        idle();
        LoginActivity login = startedActivity(LoginActivity.class);
        ViewPager pager = login.findViewById(R.id.viewPager);
        System.out.println("current " + pager.getCurrentItem() + " " + login.getSupportFragmentManager().getFragments());
        RegisterFragment register = (RegisterFragment) login.getSupportFragmentManager().getFragments().get(0);
        android.view.View v = register.getView();
        String phone = newPhone();
        ((EditText) v.findViewById(R.id.edMobile)).setText(phone);
        v.findViewById(R.id.tv_getCode).performClick();
        waitFor("code", () -> backend().lastSmsCode(phone) != null);
        ((EditText) v.findViewById(R.id.edCode)).setText(backend().lastSmsCode(phone));
        ((EditText) v.findViewById(R.id.edPassword)).setText("secret1");
        v.findViewById(R.id.butRegister).performClick();
        waitFor("login tab", () -> pager.getCurrentItem() == 1);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
    }
}
