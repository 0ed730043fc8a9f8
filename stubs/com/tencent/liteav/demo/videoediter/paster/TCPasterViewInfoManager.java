// Stand-in for the video SDK demo's store of the stickers placed in the current edit, emptied when the editor closes.
package com.tencent.liteav.demo.videoediter.paster;

import java.util.ArrayList;
import java.util.List;

public class TCPasterViewInfoManager {
    private static final TCPasterViewInfoManager INSTANCE = new TCPasterViewInfoManager();
    private final List<TCPasterInfo> mPasterInfoList = new ArrayList<>();

    public static TCPasterViewInfoManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        mPasterInfoList.clear();
    }
}
