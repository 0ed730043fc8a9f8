/*
 * Tests the search screen reached from the home screen's search bar: tapping a hot keyword shows
 * only matching templates whose rows open their detail, a typed keyword finds a package that a row
 * buys and downloads, and an empty or unmatched keyword shows nothing or the empty view. Each test
 * starts the app again through open(), which logs in and passes through the launcher via
 * RecommendTestBase.home(). The lists fill from the backend, so each step waits for its adapter
 * before reading rows; rowOf finds rows through their getTitle or getKeyword getters, and balance
 * reads the beans from the backend.
 */
package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.gartevan.R;
import com.gartevan.bean.HomepageVideoListBean;
import com.gartevan.bean.SearchVideoBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.recommend.search.SearchActivity;
import com.gartevan.recommend.search.SearchResultGifAdapter;
import com.gartevan.recommend.video.SelectVideoActivity;
import com.gartevan.xiba.home.HomePageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class SearchActivityTest extends RecommendTestBase {
    /**
     * Logging in comes first, because home() runs the launcher, which must hand over to the home
     * screen.
     */
    private static SearchActivity open() {
        loggedInUser();
        HomePageActivity home = home();
        home.findViewById(R.id.recommend_search_ll).performClick();
        return startedActivity(SearchActivity.class);
    }

    @Test
    public void aHotKeywordFindsTemplatesThatOpenTheirDetail() {
        SearchActivity search = open();
        RecyclerView keywords = search.findViewById(R.id.search_rv);
        // The hot keywords arrive asynchronously; settle afterwards lays out their rows so row()
        // can find a view holder.
        waitFor("the hot keywords", () -> keywords.getAdapter() != null && keywords.getAdapter().getItemCount() > 0);
        settle();
        // rowOf matches the keyword bean through its getKeyword getter.
        int position = rowOf(keywords, "风景");
        row(keywords, position).performClick();
        RecyclerView results = search.findViewById(R.id.search_results_rv);
        SearchResultGifAdapter adapter = (SearchResultGifAdapter) results.getAdapter();
        // The adapter is read once here; the wait holds only if the screen keeps that same adapter
        // and fills its data.
        waitFor("the results", () -> !adapter.getData().isEmpty());
        settle();
        // Once results are shown the keyword list is hidden, and the tapped keyword is copied into
        // the search field.
        assertFalse(keywords.isShown());
        assertEquals("风景", ((EditText) search.findViewById(R.id.search_edit)).getText().toString());
        List<SearchVideoBean.searchVideoList> found = adapter.getData();
        // Each result must match through its tags or its title; the failure message names the
        // offending title.
        for (SearchVideoBean.searchVideoList item : found) {
            assertTrue(item.getTitle(), item.getVideoTags().contains("风景") || item.getTitle().contains("风景"));
        }
        // rowOf reads the adapter's own data list, so its index addresses both the row and the
        // matching entry of found.
        int snow = rowOf(results, "雪山之巅");
        row(results, snow).performClick();
        SelectVideoActivity detail = startedActivity(SelectVideoActivity.class);
        HomepageVideoListBean.homePageVideoListBean bean =
                (HomepageVideoListBean.homePageVideoListBean) detail.getIntent().getSerializableExtra("videoBean");
        // The detail screen receives the result converted to a home-page bean with the same video
        // id and the "background" class.
        assertEquals(found.get(snow).getVideoId(), bean.getVideoId());
        assertEquals("background", bean.getClassId());
    }

    @Test
    public void aResultRowBuysAndDownloadsItsPackage() {
        SearchActivity search = open();
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText("烟花");
        // Sends the keyboard's search action, as the search key of the soft keyboard would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.search_results_rv);
        waitFor("the results", () -> !((SearchResultGifAdapter) results.getAdapter()).getData().isEmpty());
        settle();
        SearchVideoBean.searchVideoList item = ((SearchResultGifAdapter) results.getAdapter()).getData().get(0);
        assertEquals("烟花绽放", item.getTitle());
        // The balance is read from the backend before buying, so the difference can be checked
        // against the item's price.
        int before = balance();
        row(results, 0).findViewById(R.id.charlet_download_img).performClick();
        waitFor("the download", () -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The download must have charged exactly the item's price, no more and no less.
        assertEquals(before - item.getPrice(), balance());
        // The package unpacks under pendingPath as <id>/p<id>/, with its first frame named
        // 0001.png.
        assertTrue(new File(StorageConfig.pendingPath, item.getVideoId() + "/p" + item.getVideoId() + "/0001.png").isFile());
    }

    @Test
    public void anEmptyKeywordIsRefusedAndNoMatchShowsTheEmptyList() {
        SearchActivity search = open();
        EditText edit = search.findViewById(R.id.search_edit);
        // No text was set, so this search runs on an empty keyword and the results frame stays
        // hidden.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertFalse(search.findViewById(R.id.search_results_fl).isShown());

        edit.setText("没有这个词");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.search_results_rv);
        // While the data is empty the adapter counts its empty view as its single item, so a count
        // of 1 marks the no-match state.
        waitFor("the empty list", () -> results.getAdapter().getItemCount() == 1);
        settle();
        // The only child is that empty view; the last assertion confirms that no result data lies
        // behind it.
        View empty = results.getChildAt(0);
        assertEquals("暂无数据", ((TextView) empty.findViewById(R.id.empty_view_text)).getText().toString());
        assertTrue(((SearchResultGifAdapter) results.getAdapter()).getData().isEmpty());
    }
}
