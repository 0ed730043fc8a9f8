package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.gartevan.R;
import com.gartevan.recommend.replacevideo.ReplaceVideoActivity;
import com.gartevan.recommend.video.SelectVideoActivity;

import org.junit.Test;

public class PreviewVideoActivityTest extends VideoEditerTestBase {
    @Test
    public void replacesTheTemplatesVideoWithAnElement() {
        loggedInUser();
        SelectVideoActivity detail = template(2, R.id.background_rv, 0);
        waitFor("price", () -> ((android.widget.TextView) detail.findViewById(R.id.select_video_beansNumber_tv)).getText().length() > 0);
        detail.findViewById(R.id.select_video_add_text).performClick();
        waitFor("download", () -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        System.out.println("NEXT " + org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        ReplaceVideoActivity replace = startedActivity(ReplaceVideoActivity.class);
        settle();
        RecyclerView list = replace.findViewById(R.id.tuijian_rv);
        waitFor("elements", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        PreviewVideoActivity preview = startedActivity(PreviewVideoActivity.class);
        preview.findViewById(R.id.perview_video_next_text).performClick();
        waitFor("template detail", () -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SelectVideoActivity back = startedActivity(SelectVideoActivity.class);
        back.findViewById(R.id.select_video_text).performClick();
        VideoPreprocessActivity pre = startedActivity(VideoPreprocessActivity.class);
        waitFor("editor", () -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        VideoEditerActivity editor = startedActivity(VideoEditerActivity.class);
        settle();
    }
}
