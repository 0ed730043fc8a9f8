/*
 * Exercises the subtitle tool. The first test types text into the word input dialog and confirms
 * it. It then checks that a bubble layer carries the text and that one track appears under the
 * clip. Next it recolours the bubble from the style list and checks that the export writes a file.
 * The second test opens the editor on a fresh two-second clip with no subtitle and checks that
 * tapping a colour adds no layer.
 */
package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gartevan.R;
import com.gartevan.recommend.fontfragment.FontFragment2;
import com.gartevan.tool.DeviceMedia;
import com.gartevan.tool.ToolTestBase;
import com.tencent.liteav.demo.videoediter.bubble.ui.bubble.TCWordBubbleView;

import org.junit.Test;

import java.io.File;

public class FontFragment2Test extends VideoEditerTestBase {
    @Test
    public void addsASubtitleBubbleInTheColourPicked() {
        VideoEditerActivity editor = editor();
        FontFragment2 font = tool(editor, R.id.texttool_ll, "font_fragment");
        font.getView().findViewById(R.id.add_ll).performClick();
        settle();
        // The dialog's view is read by position: child 0 is the text field and child 1 is a row
        // whose second child is the confirm button, so a layout reorder breaks these casts.
        ViewGroup input = (ViewGroup) editor.getSupportFragmentManager().findFragmentByTag("word_input_dialog").getView();
        ((EditText) input.getChildAt(0)).setText("海边见");
        ((ViewGroup) input.getChildAt(1)).getChildAt(1).performClick(); // 确定
        settle();
        // The new bubble is read from index 1 of the layer group's operation views and cast; a
        // layer of another type there fails with a ClassCastException.
        TCWordBubbleView bubble = (TCWordBubbleView) editor.mTCLayerViewGroup.getOperationView(1);
        assertEquals("海边见", bubble.getBubbleParams().text);
        assertEquals(1, ((ViewGroup) font.getView().findViewById(R.id.font_rl_video_progress)).getChildCount());

        RecyclerView colours = font.getView().findViewById(R.id.bubble_rv_style);
        row(colours, 2).performClick();
        settle();
        // Style row 2 must map to rgb(218, 65, 54); changing the palette order changes which row
        // gives this colour.
        assertEquals(Color.rgb(218, 65, 54), bubble.getBubbleParams().wordParamsInfo.getTextColor());
        tap(editor, R.id.editer_tv_done);
        assertTrue(new File(next(ResultsPreviewActivity.class).getIntent().getStringExtra("path")).length() > 0);
    }

    @Test
    public void aColourTappedWithNoSubtitleOnTheClipChangesNothing() throws Exception {
        // Media is installed by hand here instead of through editor(), so the only clip is the
        // two-second "walk" video.
        DeviceMedia.install();
        DeviceMedia.video("walk", 2);
        VideoEditerActivity editor = ToolTestBase.editor(3, VideoEditerActivity.class); // the film editing tool
        FontFragment2 font = tool(editor, R.id.texttool_ll, "font_fragment");
        row(font.getView().findViewById(R.id.bubble_rv_style), 2).performClick();
        settle();
        // With no bubble on the clip, a colour tap must leave the layer group with zero children.
        assertEquals(0, editor.mTCLayerViewGroup.getChildCount());
    }
}
