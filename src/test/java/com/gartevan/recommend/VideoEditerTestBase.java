package com.gartevan.recommend;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.login.Activity.AdvertisingActivity;
import com.gartevan.recommend.replacevideo.ReplaceVideoActivity;
import com.gartevan.recommend.video.SelectVideoActivity;
import com.gartevan.xiba.home.HomePageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The video jobs from the app's start: the launcher, the home screen, a template of the recommend page. */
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

    /** Jobs 1 and 2: the free background template, its first recommended element, then compose into the editor. */
    static VideoEditerActivity editor() {
        loggedInUser();
        SelectVideoActivity detail = template(2, R.id.background_rv, 0);
        waitFor("the price", () -> ((TextView) detail.findViewById(R.id.select_video_beansNumber_tv)).length() > 0);
        detail.findViewById(R.id.select_video_add_text).performClick();
        ReplaceVideoActivity replace = next(ReplaceVideoActivity.class);
        RecyclerView list = replace.findViewById(R.id.tuijian_rv);
        waitFor("elements", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        startedActivity(PreviewVideoActivity.class).findViewById(R.id.perview_video_next_text).performClick();
        next(SelectVideoActivity.class).findViewById(R.id.select_video_text).performClick();
        startedActivity(VideoPreprocessActivity.class);
        VideoEditerActivity editor = next(VideoEditerActivity.class);
        ViewGroup rows = editor.findViewById(R.id.container_ll);
        waitFor("the element on the clip", () -> rows.getChildCount() > 0);
        settle();
        return editor;
    }

    /** Lets delayed posts, layout passes and network answers come in. */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
