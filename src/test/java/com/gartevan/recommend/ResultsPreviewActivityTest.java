package com.gartevan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResultsPreviewActivityTest extends VideoEditerTestBase {
    @Test
    public void publishesTheComposedVideo() {
        VideoEditerActivity editor = editor();
        settle();
        System.out.println("DBG cutter rows " + ((android.view.ViewGroup) editor.findViewById(com.gartevan.R.id.container_ll)).getChildCount());
        editor.findViewById(com.gartevan.R.id.editer_tv_done).performClick();
        ResultsPreviewActivity result = next(ResultsPreviewActivity.class);
    }
}
