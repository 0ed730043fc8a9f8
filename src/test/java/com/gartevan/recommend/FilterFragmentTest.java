/*
 * Drives the video editor's filter tool. Picking row 3 must show only that row's tint overlay and
 * load that row's filter image into the fragment's bitmap. Picking row 0 must clear the bitmap.
 * Finishing with row 2 picked must write a non-empty file at the path handed to the results
 * preview.
 */
package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gartevan.R;
import com.gartevan.recommend.filterfragment.FilterFragment;

import org.junit.Test;

import java.io.File;

public class FilterFragmentTest extends VideoEditerTestBase {
    @Test
    public void appliesTheFilterPickedAndTakesItOffAgain() {
        VideoEditerActivity editor = editor();
        FilterFragment filters = tool(editor, R.id.filter_ll, "filter_fragment");
        RecyclerView list = filters.getView().findViewById(R.id.filter_fm_rv);
        row(list, 3).performClick();
        settle();
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.filter_adapter_image_tint).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.filter_adapter_image_tint).getVisibility());
        // sameAs compares pixels, so the fragment's bitmap must match the decoded drawable
        // exactly; a bitmap that is merely non-null fails here.
        assertTrue(filters.bitmap.sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.filter_yunshang)));

        row(list, 0).performClick(); // the original look
        settle();
        assertNull(filters.bitmap);
        // A filter is picked again before Done, so the export runs with a filter applied rather
        // than the original look.
        row(list, 2).performClick();
        tap(editor, R.id.editer_tv_done);
        assertTrue(new File(next(ResultsPreviewActivity.class).getIntent().getStringExtra("path")).length() > 0);
    }
}
