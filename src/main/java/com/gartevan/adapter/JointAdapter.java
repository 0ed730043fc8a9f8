/*
 * Keeps the caller's list, reports its size and appends items with an insertion notice; subclasses
 * create and bind the views.
 */
package com.gartevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class JointAdapter<T,V extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<V> {


    private List<T> items;

    protected Context context;

    public JointAdapter(Context context,List<T> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(T item){
        // The old size is the new item's index: with 3 items, the added one is announced at
        // position 3.
        int position = items.size();
        items.add(item);
        this.notifyItemInserted(position);
    }

}
