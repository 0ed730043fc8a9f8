// Stand-in for the video SDK demo's swipe menu: the buttons shown on one side of a row.
package com.tencent.liteav.demo.videojoiner.swipemenu;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    final int mDirection;
    final List<SwipeMenuItem> mItems = new ArrayList<>();

    SwipeMenu(int direction) {
        mDirection = direction;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }
}
