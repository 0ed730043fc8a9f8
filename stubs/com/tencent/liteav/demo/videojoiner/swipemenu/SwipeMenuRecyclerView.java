// Stand-in for the video SDK demo's swipe-menu list: a RecyclerView whose rows open side menus when swiped and
// can be reordered by long-press dragging (reported to an OnItemMoveListener).
package com.tencent.liteav.demo.videojoiner.swipemenu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.tencent.liteav.demo.videojoiner.swipemenu.touch.OnItemMoveListener;

public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator mCreator;
    private OnSwipeMenuItemClickListener mItemClickListener;
    private OnItemMoveListener mOnItemMoveListener;
    private boolean mLongPressDragEnabled, mDragAttached;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mCreator = creator;
        passToAdapter();
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        mItemClickListener = listener;
        passToAdapter();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        passToAdapter();
    }

    private void passToAdapter() {
        if (getAdapter() instanceof SwipeMenuAdapter) {
            ((SwipeMenuAdapter<?>) getAdapter()).mSwipeMenuCreator = mCreator;
            ((SwipeMenuAdapter<?>) getAdapter()).mSwipeMenuItemClickListener = mItemClickListener;
        }
    }

    /** Long-pressing a row then lets it be dragged to another place (reported to the OnItemMoveListener). */
    public void setLongPressDragEnabled(boolean enabled) {
        mLongPressDragEnabled = enabled;
        if (!enabled || mDragAttached) return;
        mDragAttached = true;
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return mLongPressDragEnabled;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder from, ViewHolder to) {
                return mOnItemMoveListener != null && mOnItemMoveListener.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
                if (mOnItemMoveListener != null) mOnItemMoveListener.onItemDismiss(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(this);
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        mOnItemMoveListener = listener;
    }

    /** Opens the right menu of the row at the adapter position, when that row is on screen. */
    public void smoothOpenRightMenu(int position) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null && holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).smoothOpenRightMenu();
        }
    }
}
