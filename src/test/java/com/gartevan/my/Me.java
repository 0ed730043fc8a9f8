package com.gartevan.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.AppTestBase;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.login.Activity.AdvertisingActivity;
import com.gartevan.xiba.home.HomePageActivity;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import cn.jzvd.Jzvd;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Steps shared by the Me tab's tests. */
public final class Me {
    public static ActivityController<HomePageActivity> home;

    /** Launcher → home → Me tab, for a new user registered on the backend; waits for the profile. */
    public static MyFragment openMeTab() {
        return openMeTab(() -> { });
    }

    /** The same, with steps run for the new user before the app starts. */
    public static MyFragment openMeTab(Runnable before) {
        AppTestBase.loggedInUser();
        before.run();
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        home = started(HomePageActivity.class);
        // as a person would, wait until the home screen has loaded the profile the Me tab shows
        AppTestBase.waitFor("the stored profile", () -> UserDetailManager.getInstance().getUserDetail() != null);
        home.get().onMyClick();
        AppTestBase.idle();
        MyFragment me = fragment(home.get(), MyFragment.class);
        AppTestBase.waitFor("the profile", () -> text(me.getView(), R.id.tv_nickname).startsWith("用户"));
        return me;
    }

    /** Uploads a catalogue clip as the logged-in user's video (as the upload screens do); its id. */
    public static String upload(String title) {
        try (Response clip = new OkHttpClient().newCall(new Request.Builder()
                .url(AppTestBase.backend().baseUrl() + "files/platform/1000/v1000.mp4").build()).execute()) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", UserManager.getInstance().getUserIdString());
            params.put("dataName", title);
            params.put("videoType", "video");
            return ApiClient2.api().uploadVideo(MultipartBody.Part.createFormData("file", "clip.mp4",
                    RequestBody.create(MediaType.parse("video/mp4"), clip.body().bytes())), params).blockingFirst().getVideoId();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Makes the uploaded video one of the user's materials of the class. */
    public static void material(String videoId, String classId) {
        send(ApiClient2.api()::newUserMaterialVideo, "videoId", videoId, "title", classId + videoId, "classId", classId, "price", "0");
    }

    /** Makes the uploaded video one of the user's works. */
    public static void work(String videoId, String title) {
        send(ApiClient2.api()::newWorksVideo, "videoId", videoId, "title", title, "worksClass", "composite", "pushFlag", "false");
    }

    /** Calls the app's API with a JSON body of the fields (name, value, ...); userId defaults to the logged-in user. */
    public static void send(Function<RequestBody, Observable<?>> call, Object... fields) {
        Map<Object, Object> map = new HashMap<>();
        map.put("userId", UserManager.getInstance().getUserIdString());
        for (int i = 0; i < fields.length; i += 2) map.put(fields[i], String.valueOf(fields[i + 1]));
        call.apply(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map))).blockingFirst();
    }

    /** The activity's fragment of the type (also among its fragments' fragments). */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = fragment(activity.getSupportFragmentManager(), type);
        if (found == null) throw new AssertionError("no " + type.getSimpleName());
        return found;
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The activity the app started last, set up, with its controller. */
    public static <T extends Activity> ActivityController<T> started(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Back to the home screen: it resumes (and fetches the profile again). */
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

    /** Taps the view, which must be on screen. */
    public static void click(Activity a, int id) {
        assertTrue("not shown: " + a.getResources().getResourceEntryName(id), a.findViewById(id).isShown());
        a.findViewById(id).performClick();
        AppTestBase.idle();
    }

    /** The URL the screen's player plays (it must be preparing or playing). */
    public static String playing(Activity a) {
        Jzvd player = a.findViewById(R.id.select_video_cj);
        assertTrue(player.currentState == Jzvd.CURRENT_STATE_PREPARING || player.currentState == Jzvd.CURRENT_STATE_PLAYING);
        return player.getCurrentUrl().toString();
    }

    /** How many items the list shows (its load-more footer aside). */
    public static int count(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The list's row at the position, the list laid out. */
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
