// Stand-in for the video SDK demo's swipe-menu tap listener; direction is SwipeMenu.RIGHT_DIRECTION (-1) or LEFT_DIRECTION (1).
package com.tencent.liteav.demo.videojoiner.swipemenu;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
