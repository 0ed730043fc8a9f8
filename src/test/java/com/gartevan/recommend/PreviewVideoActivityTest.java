/*
 * Covers picking a clip in the replace screen and confirming it from the preview. Local clips over
 * the length limit are refused. A fitting clip returns to the template with its path and is saved
 * as the user's own material, and that material is later fetched with no beans check. Priced clips
 * go through a beans dialog that refuses what the balance cannot cover and charges what is bought.
 * The helpers wait for a fresh dialog, tap a local clip by name and switch tabs with a wait for
 * rows.
 */
package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gartevan.R;
import com.gartevan.bean.LocalVideoBean;
import com.gartevan.bean.UserBean;
import com.gartevan.bean.UserMaterialBean;
import com.gartevan.my.Me;
import com.gartevan.recommend.replacevideo.ReplaceVideoActivity;
import com.gartevan.recommend.search.SearchActivity;
import com.gartevan.recommend.video.SelectVideoActivity;
import com.gartevan.view.SelectVideoDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class PreviewVideoActivityTest extends VideoEditerTestBase {
    @Test
    public void putsMyOwnClipIntoTheTemplate() throws Exception {
        loggedInUser();
        // A 31-second clip is placed next to a 3-second one, so one test covers both sides of the
        // 30-second limit.
        galleryVideo("long.mp4", 31);
        String mine = galleryVideo("mine.mp4", 3);
        SelectVideoActivity detail = template(2, R.id.background_rv, 0);
        waitFor("the price", () -> ((TextView) detail.findViewById(R.id.select_video_beansNumber_tv)).length() > 0);
        tap(detail, R.id.select_video_add_text);
        ReplaceVideoActivity replace = next(ReplaceVideoActivity.class);
        RecyclerView local = tab(replace, 2, R.id.local_rv, 2);

        // the platform's limit: clips over 30 s are not uploaded
        pick(local, "long.mp4");
        tap(startedActivity(PreviewVideoActivity.class), R.id.perview_video_next_text);
        assertEquals(replace.getString(R.string.max_video_lenght), ShadowToast.getTextOfLatestToast());

        pick(local, "mine.mp4");
        tap(startedActivity(PreviewVideoActivity.class), R.id.perview_video_next_text);
        SelectVideoActivity back = next(SelectVideoActivity.class);
        // Label 1 and the clip's path mark a local clip sent back to the template.
        assertEquals(1, back.getIntent().getIntExtra("label", 0));
        assertEquals(mine, back.getIntent().getStringExtra("picPath"));

        // saved as my material: the template's "my" tab lists it
        tap(back, R.id.select_video_bg_img2);
        RecyclerView my = tab(startedActivity(ReplaceVideoActivity.class), 1, R.id.my_rv, 1);
        // Row 0 of the "my" tab must be the clip just saved, titled by its file name.
        UserMaterialBean.userMaterialVideoBean material = (UserMaterialBean.userMaterialVideoBean) ((BaseQuickAdapter<?, ?>) my.getAdapter()).getData().get(0);
        assertEquals(new File(mine).getName(), material.getTitle());
        row(my, 0).performClick(); // mine: fetched without the beans check
        tap(startedActivity(PreviewVideoActivity.class), R.id.perview_video_next_text);
        assertEquals(material.getVideoId(), next(SelectVideoActivity.class).getIntent().getStringExtra("videoId"));
    }

    @Test
    public void theBeansCheckStopsWhatICantAffordAndChargesWhatIBuy() {
        UserBean me = loggedInUser();
        SelectVideoActivity detail = template(1, R.id.element_rv, 0);
        waitFor("the price", () -> ((TextView) detail.findViewById(R.id.select_video_beansNumber_tv)).length() > 0);
        tap(detail, R.id.select_video_add_text);
        ReplaceVideoActivity replace = next(ReplaceVideoActivity.class);
        RecyclerView backgrounds = tab(replace, 0, R.id.tuijian_rv, 3);

        // A price of 888 against a balance of 100 must open the shortfall dialog.
        row(backgrounds, 2).performClick(); // 888 beans, I have 100
        tap(startedActivity(PreviewVideoActivity.class), R.id.perview_video_next_text);
        SelectVideoDialog shortOf = asked(null);
        assertEquals("来豆不足，您可以做任务赚取来豆或购买会员", shortOf.getMessage());
        shortOf.findViewById(R.id.dialog_cancel).performClick();
        // Cancelling leaves the balance at 100.
        assertEquals(100, beans(me));

        row(backgrounds, 1).performClick(); // 10 beans
        tap(startedActivity(PreviewVideoActivity.class), R.id.perview_video_next_text);
        // The dialog from the refusal is passed in, so only a new dialog counts as the second
        // check.
        SelectVideoDialog ask = asked(shortOf);
        assertEquals("下载该视频这将消耗您10来豆~", ask.getMessage());
        ask.findViewById(R.id.dialog_download).performClick();
        SelectVideoActivity back = next(SelectVideoActivity.class);
        assertEquals("1001", back.getIntent().getStringExtra("videoId"));
        // 100 minus 10 gives 90, and the clip comes back as id "1001".
        assertEquals(90, beans(me));
    }

    @Test
    public void backFromTheSearchOfMyTabWithoutAPick() {
        loggedInUser();
        SelectVideoActivity detail = template(2, R.id.background_rv, 0);
        waitFor("the price", () -> ((TextView) detail.findViewById(R.id.select_video_beansNumber_tv)).length() > 0);
        tap(detail, R.id.select_video_add_text);
        ReplaceVideoActivity replace = next(ReplaceVideoActivity.class);
        RecyclerView my = tab(replace, 1, R.id.my_rv, 0);
        tap(replace, R.id.my_ll);
        SearchActivity search = startedActivity(SearchActivity.class);
        tap(search, R.id.search_cancel);
        // Hands the cancelled search's result back to the replace screen by hand; the "my" list
        // must still be showing afterwards.
        Me.giveResult(replace, search);
        assertTrue(my.isShown());
    }

    /** The beans check's dialog, once shown (not the one before). */
    static SelectVideoDialog asked(SelectVideoDialog before) {
        // The comparison is by identity, so a dialog equal to `before` but a different object
        // still counts; with null, any SelectVideoDialog passes.
        waitFor("the beans check", () -> ShadowDialog.getLatestDialog() instanceof SelectVideoDialog && ShadowDialog.getLatestDialog() != before);
        return (SelectVideoDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * A linear scan by video name clicks the first match and fails with an AssertionError when no
     * row has that name.
     */
    static void pick(RecyclerView list, String name) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (name.equals(((LocalVideoBean) adapter.getData().get(i)).getVideoName())) {
                row(list, i).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    static RecyclerView tab(ReplaceVideoActivity replace, int index, int listId, int count) {
        ((TabLayout) replace.findViewById(R.id.replace_stl)).getTabAt(index).select();
        settle();
        RecyclerView list = replace.findViewById(listId);
        // A count of 0 only requires an adapter to be attached; otherwise the wait needs at least
        // that many items.
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        return list;
    }
}
