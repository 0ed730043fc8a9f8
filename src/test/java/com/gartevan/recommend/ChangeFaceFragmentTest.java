/*
 * Opens the home screen's sticker tab (tab 5), checks every listed item is of class sticker, and
 * taps one pack's download button. The pack must unzip into AnimatedPaster/p plus its video id
 * under the app's external files folder, and that name must be added to pasterList.json; a second
 * tap on the same row then only shows the already-downloaded toast.
 */
package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.gartevan.R;
import com.gartevan.bean.SearchVideoBean;
import com.gartevan.recommend.changeface.ChangeFaceAdapter;
import com.gartevan.recommend.changeface.ChangeFaceFragment;
import com.gartevan.xiba.home.HomePageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ChangeFaceFragmentTest extends RecommendTestBase {
    @Test
    public void aStickerPackIsDownloadedAndUnzippedOnce() throws Exception {
        loggedInUser();
        HomePageActivity home = home();
        RecyclerView list = tab(home, 5, ChangeFaceFragment.class, R.id.change_face_rv);
        ChangeFaceAdapter adapter = (ChangeFaceAdapter) list.getAdapter();
        for (SearchVideoBean.searchVideoList item : adapter.getData()) {
            assertEquals("sticker", item.getClassId());
        }
        // The row is found by its title, not a fixed position, so list order does not matter.
        int position = rowOf(list, "摇尾小狗");
        SearchVideoBean.searchVideoList dog = adapter.getData().get(position);

        row(list, position).findViewById(R.id.charlet_download_img).performClick();
        waitFor("the download", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        File folder = new File(home.getExternalFilesDir(null), "AnimatedPaster");
        String pack = "p" + dog.getVideoId();
        assertTrue(new File(folder, pack + "/0001.png").isFile());
        String pasters = new String(Files.readAllBytes(new File(folder, "pasterList.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(pasters, pasters.contains("\"name\":\"" + pack + "\""));

        // Lets work the download posted to the main looper finish before the second tap.
        idle();
        row(list, position).findViewById(R.id.charlet_download_img).performClick();
        assertEquals("已下载过此素材", ShadowToast.getTextOfLatestToast());
    }
}
