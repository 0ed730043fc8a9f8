package com.gartevan.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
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
        MyFragment me = fragment(home.get(), MyFragment.class);
        AppTestBase.waitFor("the profile", () -> text(me.getView(), R.id.tv_nickname).startsWith("用户"));
        return me;
    }

    /** The activity's fragment of the type. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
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

    /** The list's row at the position, the list laid out as on a phone screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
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
