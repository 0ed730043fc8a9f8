/*
 * Robolectric tests of the screen between a chosen template and the video editor. The
 * preprocessing screen shows a progress dialog, opens the editor with the template video and the
 * element placed as a paster, and stores the element's music. When the audio can't be fetched,
 * preprocessing ends with a toast. An editor opened with no prepared video finishes itself. The
 * helper text() reads the first text under a view, which here is the progress dialog's message.
 */
package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartevan.R;
import com.gartevan.config.StorageConfig;
import com.tencent.liteav.demo.videoediter.paster.view.PasterOperationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

public class VideoPreprocessActivityTest extends VideoEditerTestBase {
    @Test
    public void composesTheTemplateWithTheElementInTheEditor() {
        VideoPreprocessActivity preprocess = compose();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The most recently shown dialog is taken as the progress dialog, so a dialog shown
        // earlier in the same run is not checked by mistake.
        Dialog progress = shown.get(shown.size() - 1);
        assertTrue(progress.isShowing());
        assertEquals("视频预处理中,请稍等...", text(progress.getWindow().getDecorView()));
        VideoEditerActivity editor = opened(next(VideoEditerActivity.class));
        assertTrue(preprocess.isFinishing());

        // The template video is expected in a folder under the pending path named by its id. The
        // element's paster follows the same layout under its own id.
        String template = StorageConfig.pendingPath + "/1000/v1000.mp4";
        assertEquals(template, editor.getIntent().getStringExtra("key_video_editer_path"));
        assertEquals(1000, editor.mVideoDuration);
        PasterOperationView element = (PasterOperationView) editor.mTCLayerViewGroup.getOperationView(0);
        assertEquals(StorageConfig.pendingPath + "/1003/p1003", element.getPasterPath());
        // The editor's row list holds one row, for the single element placed on the clip.
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.container_ll)).getChildCount());
        // the element's music, fetched while processing, plays along
        assertEquals(StorageConfig.musicDirPath + "/m1003.mp3", StorageConfig.elementMusicPath);
        assertTrue(new File(StorageConfig.elementMusicPath).length() > 0);
    }

    @Test
    public void musicThatCantBeFetchedEndsThePreprocessingWithTheMessage() {
        VideoPreprocessActivity first = compose();
        waitFor("the editor", first::isFinishing);
        // This changes the shared static path after the first run has finished, so the second run
        // asks for audio that can't be fetched.
        StorageConfig.selectedAudioPath += ".missing";
        // The second run reuses the first run's intent, so the audio path is the only input that
        // differs.
        VideoPreprocessActivity again = Robolectric.buildActivity(VideoPreprocessActivity.class, first.getIntent()).setup().get();
        waitFor("the end of the preprocessing", again::isFinishing);
        assertEquals("音频下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEditorStartedWithoutAPreparedVideoEndsTheEdit() {
        // as after the process was killed: no video was prepared for the editor
        ActivityController<VideoEditerActivity> editor = Robolectric.buildActivity(VideoEditerActivity.class, new Intent()).create();
        assertEquals("状态异常,结束编辑", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.get().isFinishing());
        // The controller was only created and never fully set up, so it is destroyed here to end
        // the activity's lifecycle.
        editor.destroy();
    }

    /** The first text shown under the view. */
    static String text(View view) {
        // The search is depth-first in child order, and the first TextView it meets decides the
        // result. For example, decor view → content frame → message TextView returns the message.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        // The instanceof check in the loop condition stops at once on a view that is neither a
        // TextView nor a ViewGroup, which then yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) return text;
        }
        return null;
    }
}
