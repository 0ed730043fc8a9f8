/*
 * An ItemTouchHelper callback that allows dragging rows to reorder them, with no swipe. It mirrors
 * each move in the backing list before telling the adapter.
 */
package com.gartevan.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Collections;
import java.util.List;

public class TouchHelper<T> extends ItemTouchHelper.Callback {
    private List<T> items;
    /**
     * Must wrap the same list as items, or the rows shown would drift from the data after a move.
     */
    private RecyclerView.Adapter adapter;
    private  Context context;

    public TouchHelper(List<T> items, RecyclerView.Adapter adapter) {
        this.items = items;
        this.adapter = adapter;
    }
    public TouchHelper(List<T> items, RecyclerView.Adapter adapter, Context context) {
        this.items = items;
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // swipeFlags stays 0, so swipe is never enabled. Layout managers other than grid or linear
        // also get no drag.
        int dragFlags = 0, swipeFlags = 0;

        // GridLayoutManager is a subclass of LinearLayoutManager, so it has to be tested first to
        // get four-way drag.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();

        // Adjacent swaps shift the element step by step. For example, from 1 to 4 swaps (1,2),
        // (2,3) and (3,4), which leaves the moved item at 4 and shifts items 2 to 4 up by one.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // Notifying with the same from and to keeps the adapter animation in line with the list
        // that was just reordered.
        adapter.notifyItemMoved(from, to);

        // Every proposed move is accepted.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }
}
