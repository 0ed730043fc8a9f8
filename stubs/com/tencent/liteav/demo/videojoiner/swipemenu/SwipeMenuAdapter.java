// Stand-in for the video SDK demo's swipe-menu list adapter: wraps each row's content in a row that carries the
// menus built by the list's SwipeMenuCreator.
package com.tencent.liteav.demo.videojoiner.swipemenu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    SwipeMenuCreator mSwipeMenuCreator;
    OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        if (mSwipeMenuCreator == null) return onCompatCreateViewHolder(content, viewType);
        SwipeMenuLayout row = new SwipeMenuLayout(parent.getContext(), content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        row.setLayoutParams(params != null ? new RecyclerView.LayoutParams(params)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        VH holder = onCompatCreateViewHolder(row, viewType);
        row.mHolder = holder;
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        if (holder.itemView instanceof SwipeMenuLayout && mSwipeMenuCreator != null) {
            SwipeMenu left = new SwipeMenu(SwipeMenu.LEFT_DIRECTION);
            SwipeMenu right = new SwipeMenu(SwipeMenu.RIGHT_DIRECTION);
            mSwipeMenuCreator.onCreateMenu(left, right, position);
            ((SwipeMenuLayout) holder.itemView).setMenus(left, right, mSwipeMenuItemClickListener);
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
