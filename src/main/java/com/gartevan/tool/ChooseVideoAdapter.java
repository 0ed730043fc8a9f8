/*
 * Shows local video and picture entries as thumbnail cells, each with a duration label and a
 * selection badge, and keeps track of which entries are selected. setVideos replaces the backing
 * list and redraws it. Binding a cell wires the item click and long click to the
 * OnItemActionListener. A tap on the badge either toggles the entry (multi-select mode) or moves
 * the single selection to it and records its path in the application map. Selection is stored on
 * each TCVideoFileInfo through setSelected, so getCheckedVideos and getSelectedVideo find it again
 * by scanning the list.
 */
package com.gartevan.tool;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.liteav.demo.common.utils.TCUtils;
import com.tencent.liteav.demo.ugccommon.TCVideoFileInfo;
import com.gartevan.R;
import com.gartevan.base.BaseApplication;

import java.io.File;
import java.util.ArrayList;

public class ChooseVideoAdapter extends RecyclerView.Adapter {
    private static final String TAG = "ChooseVideoAdapter";
    private final int typeVideo = 1;
    private final int typeHeader = 2;
    private ArrayList<TCVideoFileInfo> videoList = new ArrayList<>();
    /**
     * Decides what a badge tap does: true toggles entries in and out of selectedVideos, false
     * keeps one entry selected at a time through selectItem.
     */
    private boolean multiSelectMode; /* 保存模式下可以多选 */
    /**
     * Index of the entry last picked through selectItem, or -1 before any pick; the next pick uses
     * it to clear that entry's flag.
     */
    private int selectedPosition = -1; /* 选择模式下只能单选 */
    /**
     * Created on the first toggleItem call, so getSelectedVideos returns null until then.
     */
    private ArrayList<TCVideoFileInfo> selectedVideos; /* 保存选中的视频列表 */
    private Context context;
    private OnItemActionListener listener;

    public ChooseVideoAdapter(Context context) {
        // Keeps the application context rather than the caller's, so the adapter holds no activity
        // and Glide loads are tied to that context.
        this.context = context.getApplicationContext();
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbView;   /* 视频缩影 */
        private final TextView durationView; /* 视频时长 */
        private final ImageView selectedView; /* 选中 */

        public ViewHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.iv_thumb);
            durationView = view.findViewById(R.id.tv_duration);
            selectedView = view.findViewById(R.id.iv_selected);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell uses the same layout whatever viewType is passed.
        return createVideoViewHolder(parent, viewType);
    }

    public ViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_choose_video, null);
            return new ViewHolder(view);
    }

    /**
     * Called from onBindViewHolder for each visible cell; it refreshes badge, duration and
     * thumbnail from the entry at position and attaches the click handlers.
     */
    public void bindVideoItem(final ViewHolder holder, final int position) {
        final TCVideoFileInfo video = videoList.get(position);
        // The badge mirrors the entry's own selected flag, so a cell redrawn after
        // notifyItemChanged shows the current state.
        holder.selectedView.setImageResource(video.isSelected() ? R.mipmap.selected : R.mipmap.unselect);
        //设置时长
        if(video.getFileType() == TCVideoFileInfo.FILE_TYPE_PICTURE) {
            holder.durationView.setText("");
        } else {
            // The duration is divided by 1000 before formatting, so a value of 65000 reaches
            // TCUtils.formattedTime as 65.
            holder.durationView.setText((TCUtils.formattedTime(video.getDuration() / 1000L)));
        }
        // The thumbnail is decoded from the local file; if loading fails, default_background is
        // shown instead.
        Glide.with(context).load(Uri.fromFile(new File(video.getFilePath()))).error(R.mipmap.default_background).centerCrop().into(holder.thumbView);
        // 设置监听
        if(listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder's layout position is read at click time, so the index reported is
                    // where the cell sits now.
                    int position = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = holder.getLayoutPosition();
                    listener.onItemLongClick(holder.itemView, position);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }

        // A badge tap changes selection and does not go through the item click listener.
        holder.selectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* 保存模式是多选 */
                if(multiSelectMode) {
                    toggleItem(position);
                } else {
                    /* 选择模式是单选 */
                    selectItem(position);
                    String filePath = video.getFilePath();
                    // The chosen file path is stored in the application-wide map under the key
                    // chooseVideo.
                    BaseApplication.getApplication().getMap().put("chooseVideo", filePath);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindVideoItem((ViewHolder) holder, position);
    }

    public void setMultiSelectMode(boolean multiMode) {
        multiSelectMode = multiMode;
    }

    /**
     * 保存需要多选 ,返回所有的选中的
     */
    public ArrayList<TCVideoFileInfo> getCheckedVideos() {
        ArrayList<TCVideoFileInfo> files = new ArrayList<>();
        for(int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).isSelected()) {
                files.add(videoList.get(i));
            }
        }
        return files;
    }

    /**
     * 返回多选模式下选中的视频列表
     */
    public ArrayList<TCVideoFileInfo> getSelectedVideos() {
        return selectedVideos;
    }
    /**
     * 返回选中的
     */
    public TCVideoFileInfo getSelectedVideo() {
        for(int i = 0; i < videoList.size(); i++) {
            if(videoList.get(i).isSelected()) {
                return videoList.get(i);
            }
        }
        return null;
    }
    /**
     * 给适配器设置数据
     */
    public void setVideos(ArrayList<TCVideoFileInfo> list) {
        try {
            videoList.clear();
            videoList.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.notifyDataSetChanged();
    }

    public interface OnItemActionListener {
        public void onItemClick(View view, int pos);
        public void onItemLongClick(View view, int pos);
    }

    /**
     * 选中状态
     *
     */
    public void selectItem(int position) {
        if(selectedPosition != -1) {
            videoList.get(selectedPosition).setSelected(false);
        }
        notifyItemChanged(selectedPosition); // 针对状态，改变当前状态

        videoList.get(position).setSelected(true);
        notifyItemChanged(position);
        // Remembered so the next pick can clear this entry.
        selectedPosition = position;
    }

    /**
     * Flips the entry's flag and keeps selectedVideos in step: the entry is appended when it
     * becomes selected and removed when it is cleared.
     */
    public void toggleItem(int position) {
        if(selectedVideos == null) {
            selectedVideos = new ArrayList<TCVideoFileInfo>();
        }
        TCVideoFileInfo info = videoList.get(position);
        if (info.isSelected()){
            info.setSelected(false);
            for(int i = 0; i < selectedVideos.size(); i++) {
                // Entries are matched by file path rather than by identity, and only the first
                // match is removed.
                if(selectedVideos.get(i).getFilePath().equals(info.getFilePath())) {
                    selectedVideos.remove(i);
                    break;
                }
            }
        } else {
            info.setSelected(true);
            selectedVideos.add(info);
        }
        notifyItemChanged(position);
    }

    /* 重置选中的刷新ui */
    public void resetItem(int position) {
        videoList.get(position).setSelected(false);
        notifyItemChanged(position);
        Log.d(TAG, "resetStatus: 1412=  " + selectedPosition);
    }
}
