// Stand-in for the video SDK demo's drag-reorder listener of a swipe-menu list.
package com.tencent.liteav.demo.videojoiner.swipemenu.touch;

public interface OnItemMoveListener {
    /** Returns whether the row may move from fromPosition to toPosition (the listener moves the data). */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
