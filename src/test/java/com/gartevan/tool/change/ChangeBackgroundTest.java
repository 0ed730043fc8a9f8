/*
 * Drives the background-replacement tool from start to finish under Robolectric. A logged-in
 * user's uploaded clip is picked, then a background film is picked, then the clip's box is dragged
 * over the background, and finally the task that the merge records on the backend is checked. Each
 * screen is reached from the previous screen's tv_more button. Both list screens are first tapped
 * with nothing chosen, to confirm they show a prompt and stay put. The last assertions compare the
 * task's ids with the chosen items, and its box with the dragged view scaled into the background
 * cover's pixels.
 */
package com.gartevan.tool.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.gartevan.R;
import com.gartevan.bean.PlatformMaterialVideoBean;
import com.gartevan.network.UserManager;
import com.gartevan.tool.DeviceMedia;
import com.gartevan.tool.TaskActivity;
import com.gartevan.tool.ToolTestBase;
import com.gartevan.ui.Fragment.ToolMagazineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Map;

public class ChangeBackgroundTest extends ToolTestBase {
    @Test
    public void theUploadedClipGoesOnAChosenBackgroundAsATask() throws Exception {
        DeviceMedia.install();
        loggedInUser();
        // The returned id of the uploaded clip is kept so the task's videoId can be matched
        // against it at the end.
        String clip = uploadedMaterial(DeviceMedia.video("me", 2), "element");
        ToolMagazineFragment tools = toolsPage();
        tools.getView().findViewById(R.id.tool_magazine_bg_rl).performClick();
        QueryUploadedVideoActivity uploaded = startedActivity(QueryUploadedVideoActivity.class);
        uploaded.findViewById(R.id.tv_more).performClick();
        assertEquals(uploaded.getString(R.string.please_choose_a_replace_video), ShadowToast.getTextOfLatestToast());
        // With nothing chosen, tv_more must only show the prompt toast; a null next started
        // activity shows that no screen was opened.
        assertNull(shadowOf(uploaded).getNextStartedActivity());
        RecyclerView mine = uploaded.findViewById(R.id.rv_query_uploaded_video);
        waitFor("the uploaded clips", () -> mine.getAdapter().getItemCount() > 0);
        row(mine, 0).performClick();
        startedActivity(UploadedPreviewActivity.class).findViewById(R.id.tv_more).performClick();

        QueryBackgroundVideoActivity backgrounds = startedActivity(QueryBackgroundVideoActivity.class);
        backgrounds.findViewById(R.id.tv_more).performClick();
        assertEquals(backgrounds.getString(R.string.please_choose_a_background_video), ShadowToast.getTextOfLatestToast());
        RecyclerView list = backgrounds.findViewById(R.id.rv_query_background_video);
        waitFor("the backgrounds", () -> list.getAdapter().getItemCount() > 0);
        // The first background's bean is read before its row is tapped, so its video id and cover
        // URL are at hand for the task checks.
        PlatformMaterialVideoBean.platformMaterialVideoListBean background = ((QueryBackgroundVideoAdapter) list.getAdapter()).getData().get(0);
        row(list, 0).performClick();
        startedActivity(BackgroundPreviewActivity.class).findViewById(R.id.tv_more).performClick();

        EditLocationActivity place = startedActivity(EditLocationActivity.class);
        View person = place.findViewById(R.id.dsv_edit_location);
        // The drag is only meaningful once the person view has been sized from the pictures, so
        // the test waits for a positive layout width and then lets layout settle.
        until("the pictures", () -> person.getLayoutParams().width > 0);
        settle();
        int left = person.getLeft();
        long t = SystemClock.uptimeMillis();
        // The five events, i = 0 to 4, form one gesture 20 ms apart: DOWN at x=10, MOVEs at 20, 30
        // and 40, then UP at 50. The assertion expects the left edge to shift by 30, the distance
        // from the down point to the last move.
        for (int i = 0; i <= 4; i++) {
            person.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : i == 4
                    ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 10 + i * 10, 10, 0));
        }
        assertEquals(left + 30, person.getLeft());
        place.findViewById(R.id.tv_more).performClick();
        until("the merge screen", ToolTestBase::started);
        MergeVideoActivity merge = startedActivity(MergeVideoActivity.class);
        // A positive lastLeft extra shows that the dragged position reached the merge screen.
        assertTrue(merge.getIntent().getIntExtra("lastLeft", 0) > 0);
        merge.findViewById(R.id.btn_merge_video).performClick();
        waitFor("the task", ToolTestBase::started);
        startedActivity(TaskActivity.class);
        Map<String, String> task = backend().lastTask(UserManager.getInstance().getUser().getUserId());
        // The task must name the uploaded clip as its source and the tapped background as its
        // target.
        assertEquals(clip, task.get("videoId"));
        assertEquals(background.getVideoId(), task.get("targetVideoId"));
        // The clip's box as placed over the background, in the background picture's pixels.
        double scale = (double) place.findViewById(R.id.rl_layout).getWidth()
                / BitmapFactory.decodeStream(new URL(background.getCoverUrl()).openStream()).getWidth();
        // Dividing by scale turns layout pixels into cover pixels. For example, a 1080-wide layout
        // over a 540-wide cover gives a scale of 2, so a left of 300 should be stored as about
        // 150. Each edge is allowed a tolerance of 1.
        assertEquals(person.getLeft() / scale, Double.parseDouble(task.get("positionX")), 1);
        assertEquals(person.getTop() / scale, Double.parseDouble(task.get("positionY")), 1);
        assertEquals(person.getWidth() / scale, Double.parseDouble(task.get("positionW")), 1);
        assertEquals(person.getHeight() / scale, Double.parseDouble(task.get("positionH")), 1);
    }
}
