/*
 * A swipe-menu list adapter that shows each video's name, formatted duration and thumbnail, backed
 * directly by the caller's list. Each holder sends clicks on its row or its delete area to the
 * SwipeOpenCallback with the current adapter position. Holders get that callback only in
 * onBindViewHolder, so setOnItemDeleteListener has to be called before rows are bound.
 */
package com.gartevan.tool.joint;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.liteav.demo.common.utils.TCUtils;
import com.tencent.liteav.demo.ugccommon.TCVideoFileInfo;
import com.tencent.liteav.demo.videojoiner.swipemenu.SwipeMenuAdapter;
import com.gartevan.R;

import java.io.File;
import java.util.List;

public class JointMenuAdapter extends SwipeMenuAdapter<JointMenuAdapter.MenuItemHolder> {
    private Context context;
    /**
     * The same list instance passed to the constructor, not a copy, so removeItem also changes the
     * caller's list.
     */
    private List<TCVideoFileInfo> videoList;

    private VideoMoveActivity.SwipeOpenCallback itemListener;

    public JointMenuAdapter(Context context, List<TCVideoFileInfo> list) {
        this.context = context;
        this.videoList = list;
    }

    /**
     * Removes the item, then refreshes the rows after it so they rebind with their new positions.
     * With five items, removing 1 leaves four, and the range refresh starts at 1 with a count of
     * 4.
     */
    public void removeItem(int position) {
        videoList.remove(position);
        notifyItemRemoved(position);//推荐用于RecyclerView的删除动画
        notifyItemRangeChanged(position, videoList.size()); //当某一个position后的数据有变化时，调用此方法可刷新该position后的数据，同样需要在adapter的数据改变后执行
    }

    public void setOnItemDeleteListener(VideoMoveActivity.SwipeOpenCallback listener) {
        itemListener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return videoList ==null? 0:videoList.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflates the row with the parent but without attaching it, so its layout params come
        // from the RecyclerView.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_swipe_menu, parent, false);
    }

    @Override
    public MenuItemHolder onCompatCreateViewHolder(View v, int viewType) {
        return new MenuItemHolder(v);
    }

    @Override
    public void onBindViewHolder(MenuItemHolder holder, int position) {
        TCVideoFileInfo videoFileInfo = videoList.get(position);
        String name = videoFileInfo.getFileName();
        holder.setTitle(name);
        holder.setDuration(TCUtils.duration(videoFileInfo.getDuration()));
        // Reassigned on every bind so reused holders carry the current listener.
        holder.setListener(itemListener);
        Glide.with(context).load(Uri.fromFile(new File(videoFileInfo.getFilePath()))).into(holder.iconView);//缩略图

    }

    /**
     * The class is static and holds no adapter reference; it gets the callback only through
     * setListener.
     */
    static class MenuItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView titleView;
        ImageView iconView;
        TextView durationView;
        LinearLayout deleteView;

        VideoMoveActivity.SwipeOpenCallback listener;


        public MenuItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            titleView = itemView.findViewById(R.id.tv_title);

            iconView = itemView.findViewById(R.id.iv_icon);
            durationView = itemView.findViewById(R.id.tv_duration);


            deleteView = itemView.findViewById(R.id.ly_delete);
            deleteView.setOnClickListener(this);
        }

        public void setListener(VideoMoveActivity.SwipeOpenCallback listener) {
            this.listener = listener;
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

        public void setDuration(String duration){
            durationView.setText(duration);
        }

        /**
         * Row clicks and delete clicks both arrive here with no distinction. getAdapterPosition
         * gives the row's current position, or NO_POSITION (-1) while it is not bound.
         */
        @Override
        public void onClick(View v) {
            if (listener != null)
                listener.openRightMenu(getAdapterPosition());
        }
    }
}
