package com.gartevan.tool;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.login.Activity.AdvertisingActivity;
import com.gartevan.main.MainActivity;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.ui.Activity.PretreatmentActivity;
import com.gartevan.ui.Activity.SelectFileActivity;
import com.gartevan.ui.Fragment.ToolMagazineFragment;
import com.gartevan.xiba.home.HomePageActivity;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The tools jobs from the app's start: a logged-in user on the home screen's tools page, videos on the device. */
public abstract class ToolTestBase extends AppTestBase {

    /** Launcher → home (logged in) → tools page. */
    public static ToolMagazineFragment toolsPage() {
        userWithPermissions();
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        HomePageActivity home = startedActivity(HomePageActivity.class);
        // as a person would, wait until the home screen has stored the profile that the Me page beside the tools shows
        waitFor("the stored profile", () -> UserDetailManager.getInstance().getUserDetail() != null);
        home.onToolClick();
        idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToolMagazineFragment) return (ToolMagazineFragment) f;
        }
        throw new AssertionError("no tools page");
    }

    /** The second home (where password log-in leads) for a logged-in user: its tool tab. */
    public static ToolFragment toolTab() {
        userWithPermissions();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the tool tab", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ToolFragment && f.getView() != null));
        return (ToolFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ToolFragment).findFirst().get();
    }

    /** A logged-in user (a new one unless one is) who granted the permissions the app asks for at its start. */
    private static void userWithPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        if (!UserManager.getInstance().isLoggedIn()) loggedInUser();
    }

    /** Taps the tool at the position of the tools page; the device's file list opens. */
    public static SelectFileActivity openTool(int position) {
        RecyclerView grid = toolsPage().getView().findViewById(R.id.recyclerView);
        row(grid, position).performClick();
        idle();
        SelectFileActivity select = startedActivity(SelectFileActivity.class);
        RecyclerView files = select.findViewById(R.id.recyclerView);
        waitFor("the device's media", () -> files.getAdapter().getItemCount() > 0);
        return select;
    }

    /** The tool at the position, the first video picked: the editor that the app opens after preparing it. */
    public static <T extends Activity> T editor(int position, Class<T> type) {
        SelectFileActivity select = openTool(position);
        row(select.findViewById(R.id.recyclerView), 0).performClick();
        startedActivity(PretreatmentActivity.class);
        waitFor("the prepared video", ToolTestBase::started);
        return startedActivity(type);
    }

    /** Whether the app has started an activity that the test hasn't taken yet. */
    public static boolean started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** A video the user uploaded earlier as a material of the class (as the media library's upload does); its id. */
    public static String uploadedMaterial(File video, String classId) {
        String videoId = uploaded(video, classId);
        Map<String, String> body = new HashMap<>();
        body.put("userId", UserManager.getInstance().getUserIdString());
        body.put("videoId", videoId);
        body.put("title", video.getName());
        body.put("classId", classId);
        ApiClient2.api().newUserMaterialVideo(RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(body))).blockingFirst();
        return videoId;
    }

    /** A file the user uploaded earlier (as the media library's upload does); its id. */
    public static String uploaded(File file, String classId) {
        Map<String, String> query = new HashMap<>();
        query.put("userId", UserManager.getInstance().getUserIdString());
        query.put("classId", classId);
        query.put("postProcess", classId);
        query.put("dataName", file.getName());
        return ApiClient2.api().uploadVideo(MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file)), query).blockingFirst().getVideoId();
    }

    /** The item view at the position, laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Like waitFor, with the main looper's clock running: delayed posts come in too. */
    public static void until(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

}
