/*
 * Gives RecyclerView adapters one shared click path: onCreateViewHolder remembers the parent list
 * and hands creation to createItemViewHolder, onBindViewHolder registers the adapter itself as
 * click or long-click handler on the item view when the matching listener is set and then calls
 * bindItemViewHolder, and the click callbacks turn the clicked view back into an adapter position
 * through the remembered list. Listeners must be set before items are bound, since a view only
 * gets the adapter as handler while it is being bound.
 */
package com.gartevan.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * Routes item clicks and long clicks to listeners. Positions come from the RecyclerView captured
 * when a view holder is created for a new parent.
 */
public abstract class BaseRecyclerAdapter<V extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<V> implements View.OnClickListener, View.OnLongClickListener {

    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;

    private WeakReference<RecyclerView> recyclerViewRef;

    public BaseRecyclerAdapter(){

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @NonNull
    @Override
    public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The current parent is captured, cast to RecyclerView. A weak reference keeps the
        // adapter from holding the list alive.
        if (recyclerViewRef == null || recyclerViewRef.get() != parent) {
            // The cast holds because RecyclerView passes itself as the parent; replacing the
            // reference only when the parent changes lets the adapter follow a move to another
            // list.
            recyclerViewRef = new WeakReference<RecyclerView>((RecyclerView) parent);
        }
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull V holder, int position) {
        if (holder != null) {
            if (itemClickListener != null) {
                // One adapter instance serves as the listener for every item view, so the view
                // passed to onClick is the only way to tell items apart.
                holder.itemView.setOnClickListener(this);
            }
            if (itemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(this);
            }
            bindItemViewHolder(holder,position);
        }
    }

    @Override
    public void onClick(View v) {
        RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView != null && this.itemClickListener != null) {
            // The position may be RecyclerView.NO_POSITION (-1) when the view is no longer tied to
            // an item; it is forwarded unchanged.
            int position = recyclerView.getChildAdapterPosition(v);
            this.itemClickListener.onItemClick(v, position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        RecyclerView recyclerView = this.recyclerViewRef.get();
        if (recyclerView != null) {
            int position = recyclerView.getChildAdapterPosition(v);
            return this.itemLongClickListener.onItemLongClick(v, position);
        } else {
            return true;
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }


    public abstract V createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(V holder,int position);

    public interface OnItemClickListener {
        void onItemClick(View item, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View item, int position);
    }
}
