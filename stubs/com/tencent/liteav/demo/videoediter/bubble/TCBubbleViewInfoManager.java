// Stand-in for the video SDK demo's store of the captions placed in the current edit, emptied when the editor closes.
package com.tencent.liteav.demo.videoediter.bubble;

import com.tencent.liteav.demo.videoediter.bubble.ui.bubble.TCBubbleViewParams;

import java.util.ArrayList;
import java.util.List;

public class TCBubbleViewInfoManager {
    private static final TCBubbleViewInfoManager INSTANCE = new TCBubbleViewInfoManager();
    private final List<TCBubbleViewParams> mBubbleParamsList = new ArrayList<>();

    public static TCBubbleViewInfoManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        mBubbleParamsList.clear();
    }
}
