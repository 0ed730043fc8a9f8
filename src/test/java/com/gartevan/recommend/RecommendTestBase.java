package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.AppTestBase;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.login.Activity.AdvertisingActivity;
import com.gartevan.my.Me;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.xiba.home.HomePageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The recommend page as a person reaches it: the launcher, then the home screen's first page. */
abstract class RecommendTestBase extends AppTestBase {

    static HomePageActivity home() {
        return homeController().get();
    }

    /** The home screen the launcher opens, with its controller to pause and resume it. */
    static ActivityController<HomePageActivity> homeController() {
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class, next).setup();
        settle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue; // the storage permission request the home screen makes
        }
        return home;
    }

    /** Taps the recommend page's tab and waits for the list of its page to fill. */
    static RecyclerView tab(HomePageActivity home, int index, Class<? extends Fragment> page, int listId) {
        ((TabLayout) home.findViewById(R.id.recommend_stl)).getTabAt(index).select();
        settle();
        RecyclerView shown = Me.fragment(home, page).getView().findViewById(listId);
        waitFor("the list of tab " + index, () -> shown.getAdapter() != null && shown.getAdapter().getItemCount() > 0);
        settle();
        return shown;
    }


    /** The row at the position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The position of the row whose item has the title (or keyword). */
    static int rowOf(RecyclerView list, String title) {
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            Object item = data.get(i);
            for (Method name : item.getClass().getMethods()) {
                try {
                    if (name.getName().matches("getTitle|getKeyword") && title.equals(name.invoke(item))) {
                        return i;
                    }
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError(title + " not listed");
    }

    /** The logged-in user's beans balance on the backend. */
    static int balance() {
        String json = "{\"userId\":\"" + UserManager.getInstance().getUserIdString() + "\"}";
        return ApiClient2.api().getUserDetailInfo(RequestBody.create(MediaType.parse("application/json"), json))
                .blockingFirst().getUserDetailInfo().getBeansBalance();
    }

    /** Uploads a file as the logged-in user and saves it as a pushed material, as the publish screens do. */
    static String material(String title, String classId, int price, String fileName, byte[] data) {
        Map<String, String> upload = new HashMap<>();
        upload.put("userId", UserManager.getInstance().getUserIdString());
        upload.put("dataName", title);
        String videoId = ApiClient2.api().uploadVideo(MultipartBody.Part.createFormData("file", fileName,
                RequestBody.create(MediaType.parse("application/octet-stream"), data)), upload).blockingFirst().getVideoId();
        Map<String, String> save = new HashMap<>(upload);
        save.put("videoId", videoId);
        save.put("title", title);
        save.put("classId", classId);
        save.put("pushFlag", "true");
        save.put("price", "" + price);
        ApiClient2.api().newUserMaterialVideo(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(save)))
                .blockingFirst();
        return videoId;
    }
}
