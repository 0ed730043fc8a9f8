/*
 * Holds one video list row, looking up its thumbnail, background layout and duration text by id
 * once so binding code can reuse the references without further searches.
 */
package com.gartevan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartevan.R;

public class VideoViewHolder extends RecyclerView.ViewHolder{

    public ImageView thumbnail;

    public TextView durationText;

    public RelativeLayout background;

    public VideoViewHolder(View itemView) {
        super(itemView);
        this.thumbnail = itemView.findViewById(R.id.imgVideo);
        this.background = itemView.findViewById(R.id.reBg);
        this.durationText = itemView.findViewById(R.id.tvTime);
    }
}
