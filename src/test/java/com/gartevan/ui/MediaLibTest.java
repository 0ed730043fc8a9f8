/*
 * Starts the app from its advertising screen, switches home to its media library page, and checks
 * the element and background tabs and the element upload form against the backend. The static
 * helpers are also used by the other UI tests. picture writes a PNG under external storage and
 * lists it in the media store. material uploads a file and saves it as one of the user's materials
 * through the API. fragment and list find a fragment at any nesting depth and its list. row lays
 * out a list until the wanted row has a view to click. The tests create their data with these
 * helpers before opening the screens.
 */
package com.gartevan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.AppTestBase;
import com.gartevan.R;
import com.gartevan.bean.ElementMineBean;
import com.gartevan.bean.HomepageVideoListBean;
import com.gartevan.bean.getUserMaterialVideoBean;
import com.gartevan.login.Activity.AdvertisingActivity;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.recommend.video.SelectVideoActivity;
import com.gartevan.tool.DeviceMedia;
import com.gartevan.ui.Activity.SelectFileActivity;
import com.gartevan.ui.Activity.ShowCompileFileActivity;
import com.gartevan.ui.Activity.ShowImageActivity;
import com.gartevan.ui.Activity.UploadingFileActivity;
import com.gartevan.ui.Fragment.MediaLibBackgroundMineFragment;
import com.gartevan.ui.Fragment.MediaLibElementFragment;
import com.gartevan.ui.Fragment.MediaLibElementMineFragment;
import com.gartevan.ui.Fragment.MediaLibElementRecommendFragment;
import com.gartevan.ui.Fragment.MediaLibBackgroundFragment;
import com.gartevan.xiba.home.HomePageActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The media library page from the app's start: browsing elements and backgrounds, and uploading a picture. */
public class MediaLibTest extends AppTestBase {

    @Test
    public void browsesRecommendedAndMineMaterialsPageByPageAndOpensThem() throws Exception {
        loggedInUser();
        DeviceMedia.install();
        // Eleven backgrounds are one more than the first page of ten, so the mine list needs a
        // second page to show the last one.
        for (int i = 1; i <= 11; i++) {
            material(picture("Pictures", "bg" + i), "background", "", "背景" + i);
        }
        HomePageActivity home = mediaLib();

        RecyclerView recommended = list(home, MediaLibElementRecommendFragment.class);
        // The wait is on an item count above three while the data holds three, so the adapter
        // shows at least one row beyond its data.
        waitFor("recommended elements", () -> recommended.getAdapter().getItemCount() > 3);
        List<?> elements = ((BaseQuickAdapter<?, ?>) recommended.getAdapter()).getData();
        assertEquals(3, elements.size());
        // The first recommended element opens its detail, with the bean passed as the videoBean
        // extra.
        row(recommended, 0).performClick();
        SelectVideoActivity detail = startedActivity(SelectVideoActivity.class);
        assertEquals("飘落樱花", ((HomepageVideoListBean.homePageVideoListBean) detail.getIntent()
                .getSerializableExtra("videoBean")).getTitle());

        ((TabLayout) fragment(home, MediaLibElementFragment.class).getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab 1 of the element page is my elements. Only backgrounds were added, so it shows its
        // no-data view.
        Fragment mineElements = fragment(home, MediaLibElementMineFragment.class);
        waitFor("my elements", () -> mineElements.getView().findViewById(R.id.tvNotData).getVisibility() == View.VISIBLE);

        // tvBackground switches to the background page, whose tab 1 is my backgrounds.
        home.findViewById(R.id.tvBackground).performClick();
        ((TabLayout) fragment(home, MediaLibBackgroundFragment.class).getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView mine = list(home, MediaLibBackgroundMineFragment.class);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) mine.getAdapter();
        waitFor("first page", () -> adapter.getData().size() == 10);
        // Scrolling to the last row asks for the next page, which takes the data size from 10 to
        // 11.
        mine.scrollToPosition(adapter.getItemCount() - 1);
        waitFor("second page", () -> adapter.getData().size() == 11);
        // Position 10 is the eleventh background and is reachable only after the second page has
        // loaded. It opens as an image preview of its PNG, with no next button.
        row(mine, 10).performClick();
        ShowImageActivity image = startedActivity(ShowImageActivity.class);
        assertTrue(image.getIntent().getStringExtra("FILE_PATH").endsWith(".png"));
        assertEquals(View.GONE, image.findViewById(R.id.butNext).getVisibility());
    }

    @Test
    public void uploadsAPictureFromADeviceFolderAsMyElement() throws Exception {
        loggedInUser();
        DeviceMedia.install();
        // Two pictures go in two folders. The grid shows one cell more than the pictures it lists:
        // three for two here, and two for one after a folder is picked.
        picture("DCIM/Camera", "cat");
        File shot = picture("Pictures/Screenshots", "shot");
        HomePageActivity home = mediaLib();

        home.findViewById(R.id.imgAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvUploadTheElement).performClick();
        SelectFileActivity picker = startedActivity(SelectFileActivity.class);
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        waitFor("the device's pictures", () -> grid.getAdapter().getItemCount() == 3);
        // The title opens the folder list as a popup window. Its content view is not laid out, so
        // layOut sizes it before any row is read.
        picker.findViewById(R.id.tvTile).performClick();
        PopupWindow folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView folderList = folders.getContentView().findViewById(R.id.rv_main_imageFolders);
        layOut(folderList);
        assertEquals("Screenshots", ((TextView) row(folderList, 1).findViewById(R.id.tv_item_folderName)).getText());
        // Picking Screenshots leaves its one picture at position 1 of the grid.
        row(folderList, 1).performClick();
        assertEquals(2, grid.getAdapter().getItemCount());
        row(grid, 1).performClick();

        ShowCompileFileActivity show = startedActivity(ShowCompileFileActivity.class);
        assertEquals(shot.getPath(), show.getIntent().getStringExtra("FILE_PATH"));
        show.findViewById(R.id.butNext).performClick();
        UploadingFileActivity upload = startedActivity(UploadingFileActivity.class);
        // The form checks run in order: the description first, then, with recommend switched on,
        // the bean count. A failing check shows a toast and leaves the screen open, so it can be
        // filled in and submitted again.
        upload.findViewById(R.id.butSubmit).performClick();
        idle();
        assertEquals("请输入描述内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.edDescribe)).setText("我的截图");
        ((android.view.ViewGroup) upload.findViewById(R.id.flowLayout)).getChildAt(3).performClick();
        ((Switch) upload.findViewById(R.id.switchRecommend)).setChecked(true);
        upload.findViewById(R.id.butSubmit).performClick();
        idle();
        assertEquals("请输入细豆数量", ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.edNumber)).setText("5");
        // With a description, flow layout child 3, recommend on and a count of 5, the submit goes
        // through and the screen closes.
        upload.findViewById(R.id.butSubmit).performClick();
        waitFor("the submit", upload::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // A fresh launch reloads the lists. The tag picked as flow layout child 3 comes back as
        // the element's tag, and the recommend switch adds the element to the three recommended
        // ones, making four.
        HomePageActivity again = mediaLib();
        RecyclerView mine = list(again, MediaLibElementMineFragment.class);
        waitFor("my element", () -> ((BaseQuickAdapter<?, ?>) mine.getAdapter()).getData().size() == 1);
        assertEquals("我的截图", ((TextView) row(mine, 0).findViewById(R.id.item_gif_textView)).getText());
        assertEquals("网红", ((ElementMineBean.UserMaterialVideoListBean) ((BaseQuickAdapter<?, ?>) mine.getAdapter())
                .getData().get(0)).getVideoTags());
        RecyclerView recommended = list(again, MediaLibElementRecommendFragment.class);
        waitFor("the pushed element", () -> ((BaseQuickAdapter<?, ?>) recommended.getAdapter()).getData().size() == 4);
    }

    /** The home screen on its media library page, started from the launcher. */
    static HomePageActivity mediaLib() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Robolectric.buildActivity(AdvertisingActivity.class).setup();
        HomePageActivity home = startedActivity(HomePageActivity.class);
        // settle lets the library fragments come up before the caller looks for them.
        home.onMediaClick();
        settle();
        return home;
    }

    /** A picture in a folder of the device's storage, listed in the media store. */
    static File picture(String folder, String name) throws Exception {
        // The file goes to folder/name.png under the external storage root. mkdirs creates any
        // missing folders, and an existing file is overwritten by the stream.
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name + ".png");
        file.getParentFile().mkdirs();
        // A small bitmap of one colour gives a valid image. PNG is lossless, so the quality of 100
        // has no effect on it.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Inserting the row lists the file in the images table of the media store, with its full
        // path in DATA and its file name as the display name.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** Uploads a file and saves it as one of the user's materials through the app's API, as its upload screens do. */
    static getUserMaterialVideoBean material(File file, String classId, String postProcess, String title) {
        // Step one uploads the file as multipart field "file", with userId, classId and
        // postProcess as query parameters. blockingFirst waits for the response, and the returned
        // video id feeds step two.
        Map<String, String> query = new HashMap<>();
        query.put("userId", UserManager.getInstance().getUserIdString());
        query.put("classId", classId);
        query.put("postProcess", postProcess);
        String videoId = ApiClient2.api().uploadVideo(MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file)), query).blockingFirst().getVideoId();
        // Step two saves the uploaded video as a material under the given title and class, at
        // price 0, sent as a JSON body. The response bean is returned, and callers read fields
        // such as the remaining free count from it. blockingFirst rethrows any error from either
        // request.
        Map<String, String> save = new HashMap<>();
        save.put("userId", UserManager.getInstance().getUserIdString());
        save.put("videoId", videoId);
        save.put("title", title);
        save.put("classId", classId);
        save.put("price", "0");
        return ApiClient2.api().newUserMaterialVideo(RequestBody.create(MediaType.parse("application/json"),
                new Gson().toJson(save))).blockingFirst();
    }

    /**
     * Searches the activity's fragment manager and every nested child manager, returning null when
     * no fragment of the type exists.
     */
    static <T extends Fragment> T fragment(HomePageActivity home, Class<T> type) {
        return find(home.getSupportFragmentManager(), type);
    }

    /**
     * The search is depth first: a fragment of the type is returned as is, otherwise its children
     * are searched before the next sibling. The first match in that order wins.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Expects the fragment to be found and to have a view holding recyclerView; otherwise this
     * throws a NullPointerException.
     */
    static RecyclerView list(HomePageActivity home, Class<? extends Fragment> type) {
        return fragment(home, type).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Scrolling brings the position into range, settle lets pending work and page loads finish,
     * and layOut sizes the list if needed. findViewHolderForAdapterPosition returns null for a
     * position that is still not laid out, and the call then fails on itemView.
     */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A detached or unmeasured view, such as a popup's content, gets an exact 480 by 800 measure
     * and layout so the list has room for rows. An attached view that already has a width keeps
     * its real layout.
     */
    private static void layOut(View view) {
        if (!view.isAttachedToWindow() || view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 800);
        }
    }

}
