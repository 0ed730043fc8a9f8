package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.bean.UserBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.login.Activity.AdvertisingActivity;
import com.gartevan.recommend.replacevideo.ReplaceVideoActivity;
import com.gartevan.recommend.video.SelectVideoActivity;
import com.gartevan.xiba.home.HomePageActivity;

import com.tencent.ugc.TXVideoInfoReader;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The video jobs from the app's start: the launcher, the home screen, a template of the recommend page. */
@SuppressWarnings("unchecked")
abstract class VideoEditerTestBase extends AppTestBase {

    static HomePageActivity home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        idle();
        return startedActivity(HomePageActivity.class);
    }

    /** Opens the template at the position of the recommend page's tab (2 backgrounds, 1 elements). */
    static SelectVideoActivity template(int tab, int listId, int position) {
        HomePageActivity home = home();
        ((TabLayout) home.findViewById(R.id.recommend_stl)).getTabAt(tab).select();
        settle();
        RecyclerView list = home.findViewById(listId);
        waitFor("templates", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        row(list, position).performClick();
        return startedActivity(SelectVideoActivity.class);
    }

    /** The activity the app starts next, once it has started one (downloads and uploads come first). */
    static <T extends Activity> T next(Class<T> type) {
        waitFor(type.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return startedActivity(type);
    }

    /** The free background template, its first recommended element, then compose. */
    static VideoPreprocessActivity compose() {
        loggedInUser();
        SelectVideoActivity detail = template(2, R.id.background_rv, 0);
        waitFor("the price", () -> ((TextView) detail.findViewById(R.id.select_video_beansNumber_tv)).length() > 0);
        tap(detail, R.id.select_video_add_text);
        ReplaceVideoActivity replace = next(ReplaceVideoActivity.class);
        RecyclerView list = replace.findViewById(R.id.tuijian_rv);
        waitFor("elements", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        tap(startedActivity(PreviewVideoActivity.class), R.id.perview_video_next_text);
        tap(next(SelectVideoActivity.class), R.id.select_video_text);
        return next(VideoPreprocessActivity.class);
    }

    /** The editor on the composed template, once its element is on the clip and the preview has played. */
    static VideoEditerActivity editor() {
        compose();
        return opened(next(VideoEditerActivity.class));
    }

    /** The editor on the composed template, with its controller to leave it. */
    static ActivityController<VideoEditerActivity> composed() {
        compose();
        waitFor("the editor", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(VideoEditerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    static VideoEditerActivity opened(VideoEditerActivity editor) {
        ViewGroup rows = editor.findViewById(R.id.container_ll);
        waitFor("the element on the clip", () -> rows.getChildCount() > 0);
        settle();
        return editor;
    }

    /**
     * A video the device's gallery lists: made with ffmpeg (seconds long), stored through the media store. Returns its
     * path, with the length the platform's metadata reader reports for it.
     */
    static String galleryVideo(String name, int seconds) throws Exception {
        File made = File.createTempFile("clip", ".mp4");
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=160x120:rate=10", "-f", "lavfi", "-i",
                "sine=duration=" + seconds, "-pix_fmt", "yuv420p", "-shortest", made.getPath());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/");
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(Files.readAllBytes(made.toPath()));
        }
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            String path = c.getString(0);
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(TXVideoInfoReader.getInstance().getVideoFileInfo(path).duration));
            return path;
        }
    }

    /** Taps the editor's tool (editer_ll, music_ll, texttool_ll, chartlet_ll, filter_ll) and returns its page. */
    static <T extends Fragment> T tool(VideoEditerActivity editor, int id, String tag) {
        editor.findViewById(R.id.video_editer_tools_view).findViewById(id).performClick();
        settle();
        return (T) editor.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Runs Debian's ffmpeg program (overwriting the output) and waits for it to succeed. */
    static void ffmpeg(String... args) throws Exception {
        List<String> line = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-y", "-v", "error"));
        line.addAll(Arrays.asList(args));
        assertEquals(0, new ProcessBuilder(line).inheritIO().start().waitFor());
    }

    /** The user's beans, as the backend has them. */
    static int beans(UserBean user) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"userId\":\"" + user.getUserId() + "\"}");
        return ApiClient2.api().getUserDetailInfo(body).blockingFirst().getUserDetailInfo().getBeansBalance();
    }

    /** A tap, then the main looper (ButterKnife takes no second tap before it has run). */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }


    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
