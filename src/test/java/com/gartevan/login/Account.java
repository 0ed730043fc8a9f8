package com.gartevan.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.login.Activity.AdvertisingActivity;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.my.MyFragment;
import com.gartevan.network.ApiClient2;
import com.gartevan.user.more.MoreActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.xiba.home.HomePageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps shared by the account tests: the log-in screen and the settings screen reached from the app's start. */
public final class Account {
    public static final String PASSWORD = "secret1";

    /** Launcher → log-in screen, as for a person who has seen the intro and is logged out. */
    public static LoginActivity loginScreen() {
        AppTestBase.backend();
        SharedPrefsUtil.putString(RuntimeEnvironment.getApplication(), "isFirstOpen", "firstOpen");
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        AppTestBase.idle();
        LoginActivity login = AppTestBase.startedActivity(LoginActivity.class);
        Intent ask = shadowOf(login).getNextStartedActivity();
        assertArrayEquals("the register tab asks for the phone state", new String[]{Manifest.permission.READ_PHONE_STATE},
                ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        return login;
    }

    /** The log-in screen's register tab (0) or log-in tab (1), chosen as a person taps it. */
    public static View tab(LoginActivity login, int index) {
        ((TabLayout) login.findViewById(R.id.tabLayout)).getTabAt(index).select();
        AppTestBase.idle();
        ViewPager pager = login.findViewById(R.id.viewPager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    /** Launcher → log in with a new account's phone and password → home → Me tab → settings. */
    public static MoreActivity settings() {
        String phone = registeredPhone();
        LoginActivity login = loginScreen();
        View page = tab(login, 1);
        type(page, R.id.et_login_phone_number, phone);
        type(page, R.id.et_password, PASSWORD);
        click(page, R.id.btn_auth_code_login);
        AppTestBase.waitFor("the home page", login::isFinishing);
        HomePageActivity home = AppTestBase.startedActivity(HomePageActivity.class);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the home page's request for storage, camera and microphone, left unanswered
        }
        home.onMyClick();
        AppTestBase.idle();
        MyFragment me = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) me = (MyFragment) f;
        }
        assertNotNull(me);
        click(me.getView(), R.id.img_setting);
        return AppTestBase.startedActivity(MoreActivity.class);
    }

    /** A phone registered on the backend with PASSWORD through the app's API; nobody is logged in. */
    public static String registeredPhone() {
        AppTestBase.backend();
        String phone = AppTestBase.newPhone();
        ApiClient2.api().verifySms(CommonParams.appPackageName, CommonParams.timeStamp, "zh_CN", phone, "1").blockingFirst();
        ApiClient2.api().register(CommonParams.appPackageName, CommonParams.timeStamp, "zh_CN", PASSWORD, phone,
                CommonParams.clientType, AppTestBase.backend().lastSmsCode(phone)).blockingFirst();
        return phone;
    }

    /** Clicks the get-code view and waits for the SMS the backend sends; returns the code. */
    public static String requestCode(View root, int id, String phone) {
        String before = AppTestBase.backend().lastSmsCode(phone);
        click(root, id);
        AppTestBase.waitFor("an SMS code", () -> {
            String code = AppTestBase.backend().lastSmsCode(phone);
            return code != null && !code.equals(before);
        });
        return AppTestBase.backend().lastSmsCode(phone);
    }

    /** Installs a package of that name, as when the platform's app is on the device. */
    public static void install(String... packageNames) {
        for (String name : packageNames) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** A tap; the looper then runs, so the next tap isn't taken for a double tap. */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        AppTestBase.idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }
}
