/*
 * Drives the editor's "add element" flow through the media library. It checks the toast for a
 * missing choice and the toast for an element already on the clip. It then accepts the price
 * dialog, hands the library's result back to the editor, and checks that the new paster and its
 * music row appear. The editor comes from the test base with one element already placed.
 */
package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.gartevan.R;
import com.gartevan.recommend.changebackground.addMaterialActivity;
import com.gartevan.view.SelectVideoDialog;
import com.tencent.liteav.demo.videoediter.paster.view.PasterOperationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class addMaterialActivityTest extends VideoEditerTestBase {
    @Test
    public void addsAnElementFromTheLibraryToTheClip() {
        VideoEditerActivity editor = editor();
        editor.findViewById(R.id.add_ll).performClick();
        addMaterialActivity library = next(addMaterialActivity.class);
        ((TabLayout) library.findViewById(R.id.sl_material_stl)).getTabAt(1).select();
        settle();
        RecyclerView elements = library.findViewById(R.id.tuijian_material_uploaded_video);
        // At least three items must be loaded, because rows 0 and 1 are tapped and the list must
        // be filled before any row is laid out.
        waitFor("the elements", () -> elements.getAdapter() != null && elements.getAdapter().getItemCount() >= 3);

        tap(library, R.id.tv_more);
        assertEquals("请选择视频!", ShadowToast.getTextOfLatestToast());
        // Row 0 is the element already on the clip, so choosing it gives the "already used" toast
        // instead of a selection.
        row(elements, 0).findViewById(R.id.iv_select_query_uploaded_video).performClick(); // the one on the clip already
        idle();
        assertEquals("此元素已经使用过,请重新选择其他元素！", ShadowToast.getTextOfLatestToast());

        row(elements, 1).findViewById(R.id.iv_select_query_uploaded_video).performClick(); // 5 beans
        tap(library, R.id.tv_more);
        // The price dialog appears asynchronously after the tap, so the test polls for it rather
        // than reading the latest dialog at once.
        waitFor("the price asked", () -> ShadowDialog.getLatestDialog() instanceof SelectVideoDialog);
        SelectVideoDialog ask = (SelectVideoDialog) ShadowDialog.getLatestDialog();
        assertEquals("下载该视频这将消耗您5来豆~", ask.getMessage());
        ask.findViewById(R.id.dialog_download).performClick();
        waitFor("the download", library::isFinishing);
        // Robolectric does not deliver a finished activity's result to its caller, so the
        // library's result code and intent are passed to the editor by hand.
        shadowOf(editor).receiveResult(library.getIntent(), shadowOf(library).getResultCode(), shadowOf(library).getResultIntent());
        ViewGroup rows = editor.findViewById(R.id.container_ll);
        // The second row appears only after the element's music has been fetched, which is why the
        // wait is on the row count.
        waitFor("the element's music", () -> rows.getChildCount() == 2);
        // Operation view 0 is the element placed before, so the newly added one is at index 1.
        PasterOperationView added = (PasterOperationView) editor.mTCLayerViewGroup.getOperationView(1);
        assertEquals("element", added.getTag());
        assertTrue(added.getPasterPath().endsWith("/AnimatedPaster/1004/p1004"));
        // its music came along: the row offers it as the background music
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.select_element_rb).getVisibility());
    }
}
