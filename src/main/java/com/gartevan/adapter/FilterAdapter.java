/*
 * Shows a row of filter images from a list of drawable resource ids and tints one selected entry;
 * selection starts at position 0 because the int field defaults to zero.
 */
package com.gartevan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartevan.R;

import java.util.List;

public class FilterAdapter extends BaseRecyclerAdapter{

    private int selectedPosition;

    private List<Integer> items;

    public FilterAdapter(List<Integer> items){
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition) {
        int previos = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Both the old and new positions are rebound so the tint is hidden on one and shown on the
        // other; moving from 2 to 5 rebinds items 2 and 5, and setting the same position rebinds
        // it twice.
        notifyItemChanged(previos);
        notifyItemChanged(this.selectedPosition);
    }

    public FilterViewHolder createFilterViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_adapter_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return this.createFilterViewHolder(parent,viewType);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is sound because createItemViewHolder only ever returns a FilterViewHolder.
        this.bindFilterViewHolder((FilterViewHolder)holder,position);
    }

    public void bindFilterViewHolder(FilterViewHolder holder,int position){
        // Each list entry is passed straight to setImageResource, so it must be a drawable
        // resource id.
        holder.image.setImageResource(this.items.get(position));
        if (this.selectedPosition == position){
            holder.tintImage.setVisibility(View.VISIBLE);
        }else {
            holder.tintImage.setVisibility(View.GONE);
        }
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        ImageView tintImage;

        public FilterViewHolder(View itemView){
            super(itemView);
            this.image = itemView.findViewById(R.id.filter_adapter_image);
            this.tintImage = itemView.findViewById(R.id.filter_adapter_image_tint);
        }
    }
}
