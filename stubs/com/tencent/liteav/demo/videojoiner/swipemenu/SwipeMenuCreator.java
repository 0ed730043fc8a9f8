// Stand-in for the video SDK demo's swipe-menu builder: fills a row's left and right menus.
package com.tencent.liteav.demo.videojoiner.swipemenu;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int itemPosition);
}
