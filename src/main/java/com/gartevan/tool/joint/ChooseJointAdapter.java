/*
 * Shows media items as a thumbnail grid with a duration label and a selection marker, and records
 * which items the user picks. Selection lives on each TCVideoFileInfo through setSelected, so the
 * adapter changes the item objects handed to setVideos. A thumbnail tap goes to selectItem in
 * single mode or to toggleSelection in multi mode. Single mode remembers one index, while multi
 * mode also keeps selectedList in tap order. getCheckedVideos and getSelectedVideo read the flags
 * in list order, whereas getMultiSelectedList returns the tap-ordered list.
 */
package com.gartevan.tool.joint;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.liteav.demo.common.utils.TCUtils;
import com.tencent.liteav.demo.ugccommon.TCVideoFileInfo;
import com.gartevan.R;

import java.io.File;
import java.util.ArrayList;

public class ChooseJointAdapter extends RecyclerView.Adapter<ChooseJointAdapter.ViewHolder> {

    private Context context;
    private ArrayList<TCVideoFileInfo> videoList = new ArrayList<>();
    /**
     * Index of the item picked in single mode, or -1 before any pick; only selectItem updates it.
     */
    private int selectedPosition = -1;
    /**
     * Defaults to false, so taps use single selection until setMultiSelectMode(true) is called.
     */
    private boolean multiSelectMode;

    public ChooseJointAdapter(Context context) {
        // Holds the application context for the Glide loads in onBindViewHolder, so the adapter
        // keeps no reference to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_choose_joint, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TCVideoFileInfo item = videoList.get(position);

        // Visibility is set in both branches because holders are reused, and a recycled cell would
        // otherwise keep the marker of an earlier item.
        if (item.isSelected()) {
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
        }

        // A picture shows no duration.
        if (item.getFileType() == TCVideoFileInfo.FILE_TYPE_PICTURE) { //图片文件
            holder.durationView.setText("");
        } else { //视频文件
            // The duration is divided by 1000 before formatting, so a stored 65000 is passed to
            // formattedTime as 65.
            holder.durationView.setText(TCUtils.formattedTime(item.getDuration() / 1000));
        }
        Glide.with(context).load(Uri.fromFile(new File(item.getFilePath()))).centerCrop().into(holder.thumbView);//缩略图
        // The listener captures the position from this bind; each notify call that rebinds the
        // cell replaces it.
        holder.thumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiSelectMode) { //勾选模式
                    toggleSelection(position);
                } else {
                    //单选模式
                    selectItem(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public void setMultiSelectMode(boolean multiSelect) {
        this.multiSelectMode = multiSelect;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView thumbView;
        private final TextView durationView;
        private final ImageView selectedView;

        public ViewHolder(View itemView) {
            super(itemView);

            thumbView = itemView.findViewById(R.id.iv_thumb);
            durationView = itemView.findViewById(R.id.tv_duration);
            selectedView = itemView.findViewById(R.id.iv_selected);
        }
    }


    /**
     * Created on the first toggleSelection call, and null until then.
     */
    private ArrayList<TCVideoFileInfo> selectedList;

    /**
     * Collects every flagged item in list order, not tap order, and returns an empty list when
     * none is flagged.
     */
    public ArrayList<TCVideoFileInfo> getCheckedVideos() {
        ArrayList<TCVideoFileInfo> list = new ArrayList<>();
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).isSelected()) {
                list.add(videoList.get(i));
            }
        }
        return list;

    }

    /**
     * Returns the tap-ordered list, or null if toggleSelection has never run.
     */
    public ArrayList<TCVideoFileInfo> getMultiSelectedList() {
        return selectedList;
    }

    /**
     * Returns the first flagged item in list order, or null when nothing is flagged.
     */
    public TCVideoFileInfo getSelectedVideo() {

        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).isSelected()) {
                return videoList.get(i);
            }
        }
        return null;
    }

    /**
     * Copies the elements into the adapter's own list, but the element objects are shared with the
     * caller. If addAll throws, for example on a null argument, the list stays cleared and the
     * grid still refreshes.
     */
    public void setVideos(ArrayList<TCVideoFileInfo> allVideos) {
        try {
            videoList.clear();


            videoList.addAll(allVideos);


        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the previous pick by index, then flags pos and remembers it. Tapping 2 and then 5
     * unflags item 2, refreshes both cells and leaves selectedPosition at 5.
     */
    public void selectItem(int pos) {
        if (selectedPosition != -1) {
            videoList.get(selectedPosition).setSelected(false);
        }
        notifyItemChanged(selectedPosition);
        videoList.get(pos).setSelected(true);
        notifyItemChanged(pos);
        selectedPosition = pos;
    }

    /**
     * Flips the item's flag and mirrors the change in selectedList. Selecting appends the item,
     * and deselecting removes the first entry with the same file path. Tapping items 4, 1 and 7
     * gives [4, 1, 7], and tapping 1 again gives [4, 7].
     */
    public void toggleSelection(int pos) {

        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        TCVideoFileInfo item = videoList.get(pos);
        if (item.isSelected()) {
            item.setSelected(false);
            for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i).getFilePath().equals(item.getFilePath())) {
                    selectedList.remove(i);
                    break;
                }
            }
        } else {
            item.setSelected(true);
            selectedList.add(item);
        }
        notifyItemChanged(pos);
    }


}
