package com.gartevan.view;

import com.tencent.liteav.demo.videoediter.common.widget.videotimeline.ColorfulProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the effect marks drawn on the timeline while an effects edit is open. The list is handed
 * to ColorfulProgress, which adds to it; clear empties it when the edit ends.
 */
public class MarkInfoManager {

    private static final MarkInfoManager INSTANCE = new MarkInfoManager();

    private final List<ColorfulProgress.MarkInfo> markInfoList = new ArrayList<>();

    private MarkInfoManager() {
    }

    public static MarkInfoManager getInstance() {
        return INSTANCE;
    }

    public List<ColorfulProgress.MarkInfo> getMarkInfoList() {
        return markInfoList;
    }

    public void clear() {
        markInfoList.clear();
    }
}
