package com.gartevan.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.login.Activity.AdvertisingActivity;
import com.gartevan.xiba.home.HomePageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test steps shared by the Me tab's tests: the app started logged in and its Me tab shown, results handed back. */
public final class Me {
    public static ActivityController<HomePageActivity> home;

    /** Launcher → home → Me tab, for a new user registered on the backend; waits for the profile. */
    public static MyFragment openMeTab() {
        AppTestBase.loggedInUser();
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        home = Robolectric.buildActivity(HomePageActivity.class, next).setup();
        home.get().onMyClick();
        AppTestBase.idle();
        MyFragment my = null;
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) my = (MyFragment) f;
        }
        assertNotNull(my);
        MyFragment me = my;
        AppTestBase.waitFor("the profile", () -> text(me.getView(), R.id.tv_nickname).startsWith("用户"));
        return me;
    }

    /** Back to the home screen from a screen opened over it: it resumes and fetches the profile again. */
    public static void backHome() {
        home.pause().resume();
        AppTestBase.idle();
    }

    /** Hands the finished screen's result to the screen that started it. */
    public static void giveResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppTestBase.idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppTestBase.idle();
    }

    /** The first view under root showing exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
