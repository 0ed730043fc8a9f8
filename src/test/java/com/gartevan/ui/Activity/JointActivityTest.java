/*
 * Checks the joining tool with two one-second clips of different sizes. The picker refuses to
 * continue with nothing chosen, then passes both picks in order as the "list" extra. On the
 * joining screen a long-press drag moves the first clip past the second. Afterwards the thumbnails
 * must preview the clips in swapped order. The joined video must take the width of the clip now
 * first and last about two seconds before it is saved.
 */
package com.gartevan.ui.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.gartevan.R;
import com.gartevan.bean.MediaFile;
import com.gartevan.tool.DeviceMedia;
import com.gartevan.tool.ToolTestBase;
import com.gartevan.view.CustomJzvd;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

public class JointActivityTest extends ToolTestBase {
    @Test
    public void clipsAreJoinedInTheOrderDraggedTo() throws Exception {
        DeviceMedia.install();
        DeviceMedia.video("small", 1, "160x120");
        DeviceMedia.video("large", 1, "320x240");
        SelectFileActivity select = openTool(2);
        select.findViewById(R.id.butNext).performClick();
        assertEquals("请先选择文件", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());

        RecyclerView files = select.findViewById(R.id.recyclerView);
        row(files, 0).performClick();
        row(files, 1).performClick();
        select.findViewById(R.id.butNext).performClick();
        JointActivity joint = startedActivity(JointActivity.class);
        @SuppressWarnings("unchecked")
        ArrayList<MediaFile> picked = (ArrayList<MediaFile>) joint.getIntent().getSerializableExtra("list");
        assertEquals(2, picked.size());
        // The paths are kept in picked order, so the swap can be checked against them.
        String firstPicked = picked.get(0).getPath(), second = picked.get(1).getPath();

        RecyclerView clips = joint.findViewById(R.id.recyclerView);
        View first = row(clips, 0);
        View other = row(clips, 1);
        long t = SystemClock.uptimeMillis();
        // Every event uses the vertical middle of the first row.
        float y = first.getHeight() / 2f;
        clips.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, first.getX() + 5, y, 0));
        // Idling 800 ms after DOWN passes the platform's default 500 ms long-press timeout, so the
        // drag can begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Ten moves carry x from the down point toward the other row's centre in tenths; step 5,
        // for example, is halfway. Settling after each move lets the list swap rows as it goes.
        for (int step = 1; step <= 10; step++) {
            clips.dispatchTouchEvent(MotionEvent.obtain(t, t + 800 + step * 20, MotionEvent.ACTION_MOVE,
                    first.getX() + 5 + (other.getX() + other.getWidth() / 2f) * step / 10, y, 0));
            settle();
        }
        // The release lands 20 px inside the other row, ending the drag there.
        clips.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, other.getX() + 20, y, 0));
        settle();
        // a tap on a thumbnail previews the clip shown there, before and after the rows are bound again
        CustomJzvd player = joint.findViewById(R.id.preview_video);
        row(clips, 0).findViewById(R.id.imgVideo).performClick();
        // Row 0 now shows the second pick, and row 1 the first.
        assertEquals(second, player.jzDataSource.getCurrentUrl());
        row(clips, 1).findViewById(R.id.imgVideo).performClick();
        assertEquals(firstPicked, player.jzDataSource.getCurrentUrl());

        joint.findViewById(R.id.butNext).performClick();
        waitFor("the joined video", ToolTestBase::started);
        MyPreviewActivity preview = startedActivity(MyPreviewActivity.class);
        TXVideoEditConstants.TXVideoInfo info = TXVideoInfoReader.getInstance().getVideoFileInfo(preview.getIntent().getStringExtra("url"));
        assertEquals(TXVideoInfoReader.getInstance().getVideoFileInfo(second).width, info.width);
        // Two one-second clips should join to about 2000 ms, allowing 300 ms either way.
        assertEquals(2000, info.duration, 300);
        preview.findViewById(R.id.tv_more).performClick();
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
    }
}
