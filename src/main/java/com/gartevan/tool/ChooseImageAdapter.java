/*
 * RecyclerView adapter over a list of TCVideoFileInfo entries shown as thumbnails with a duration
 * label and a selection mark. Entries arrive through addVideos. Selection state lives on each
 * TCVideoFileInfo through isSelected. Single mode keeps one chosen index in selectedPosition.
 * Multi mode also collects the chosen entries in selectedVideos. Taps on the whole cell go to the
 * external listener, while taps on the selection mark change selection inside the adapter. In
 * single mode that tap also publishes the file path to the application map.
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

public class ChooseImageAdapter extends RecyclerView.Adapter<ChooseImageAdapter.ViewHolder> {
    public interface OnItemClickListener {
         void onItemClick(View view, int position);     //容器点击
         void onItemLongClick(View view, int position); //容器长按
    }
    /**
     * Declared, and held by a package field, but nothing shown calls it.
     */
    interface ItemSelectListener {
         void onSelected(int position);             //条目点击
    }

    /**
     * Chosen by setMultiSelect; it decides whether a tap on the selection mark toggles or replaces
     * the selection.
     */
    private boolean multiSelect;                   //是否多选

    private int maxCount=10;
    private ArrayList<TCVideoFileInfo> videos = new ArrayList<>();
    /**
     * Uses ChooseVideoAdapter's listener type, so the same listener object can serve either
     * adapter.
     */
    private ChooseVideoAdapter.OnItemActionListener itemClickListener;
    /**
     * Index of the single-mode selection; -1 means nothing has been chosen yet.
     */
    private int selectedPosition = -1;
    ItemSelectListener itemSelectListener;
    /**
     * Stays null until the first multi-select toggle creates it.
     */
    private ArrayList<TCVideoFileInfo> selectedVideos;
    private Context context;
    private String logTag = "ChooseVideoAdapter";
    private final int typeNormal = 1;
    private final int typeLast = 2;

    /**
     * Keeps the application context rather than the caller, so Glide loads are not tied to an
     * activity held by this adapter.
     */
    public ChooseImageAdapter(Context context) {
        //传递全局Context
        this.context = context.getApplicationContext();
    }

    public void setItemClickListener(ChooseVideoAdapter.OnItemActionListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }


    @Override
    public int getItemViewType(int position) {
        // The last row reports typeLast and every other row typeNormal. For 5 items, position 4
        // gives typeLast. onCreateViewHolder ignores the type and inflates the same layout for
        // both.
        if (position + 1 == getItemCount()) {
            return typeLast;
        }
        return typeNormal;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private final ImageView thumbView;
        private final TextView durationView;
        private final ImageView selectedView;
        public ViewHolder(View itemView){
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_thumb);
            durationView = itemView.findViewById(R.id.tv_duration);
            selectedView = itemView.findViewById(R.id.iv_selected);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with a null parent, so the root's layout params come from the RecyclerView
        // rather than the parent.
        View itemView = View.inflate(viewGroup.getContext(), R.layout.item_choose_video, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void  onBindViewHolder(final ViewHolder viewHolder, final int position) {
        //position是容器的索引，从0开始
        final TCVideoFileInfo info = videos.get(position);
        // The icon is chosen from the entry's own selected flag, so it stays correct after a row
        // is recycled and rebound.
        viewHolder.selectedView.setImageResource(info.isSelected()? R.mipmap.selected:R.mipmap.unselect);
        if (info.getFileType() == TCVideoFileInfo.FILE_TYPE_PICTURE) {
            viewHolder.durationView.setText("");
        } else {
            // Pictures show no duration. For videos the value is divided by 1000 before
            // formatting, so 65000 is passed as 65.
            viewHolder.durationView.setText(TCUtils.formattedTime(info.getDuration() / 1000));
        }
        Glide.with(context)
                .load(Uri.fromFile(new File(info.getFilePath())))
                .error(R.mipmap.default_background)
                .centerCrop()
                .into(viewHolder.thumbView);

        // Click and long-click listeners are attached only when a listener was set before binding;
        // rows bound earlier keep none.
        if(itemClickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the holder's current layout position at tap time instead of the
                    // bind-time position, so it follows rows that moved.
                    int position = viewHolder.getLayoutPosition();
                    itemClickListener.onItemClick(viewHolder.itemView,position);
                }
            });
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //获取当前容器的索引
                    int position = viewHolder.getLayoutPosition();
                    itemClickListener.onItemLongClick(viewHolder.itemView,position);
                    return true;
                }
            });
        }

        // This handler uses the position captured at bind time, unlike the cell listeners above.
        viewHolder.selectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiSelect) {
                    toggleMultiSelect(position);
                } else {
                    selectItem(position);
                    String chooseVideo = info.getFilePath();
                    // Stores the chosen path in the application-wide map under "chooseVideo",
                    // where other screens can read it.
                    BaseApplication.getApplication().getMap().put("chooseVideo", chooseVideo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }


    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * Builds a fresh list of every entry whose selected flag is set, in list order; it may be
     * empty.
     */
    public ArrayList<TCVideoFileInfo> getCheckedVideos(){
        ArrayList<TCVideoFileInfo> checkedVideos = new ArrayList<TCVideoFileInfo>();
        for(int i = 0; i < videos.size(); i++) {
            if (videos.get(i).isSelected()) {
                checkedVideos.add(videos.get(i));
            }
        }
        return checkedVideos;
    }

    /**
     * Returns null if toggleMultiSelect has never run, and the live list otherwise.
     */
    public ArrayList<TCVideoFileInfo> getMultiSelected() {
        return selectedVideos;
    }

    /**
     * Returns the first selected entry in list order, or null when none is selected.
     */
    public TCVideoFileInfo getSelectedVideo(){
        for(int i = 0; i < videos.size(); i++) {
            if (videos.get(i).isSelected()) {
                return videos.get(i);
            }
        }
        return null;
    }

    public void addVideos(ArrayList<TCVideoFileInfo> videos) {
        try {
            // A null argument makes addAll throw. The exception is printed and the list is left
            // unchanged, but the notify call still runs.
            this.videos.addAll(videos);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void selectItem(int position) {
        // Clears the previous choice first. For example, with 2 selected, choosing 5 unflags 2,
        // refreshes rows 2 and 5, and stores 5. On the first call selectedPosition is -1, so only
        // the new row is flagged.
        if (selectedPosition != -1) {
            videos.get(selectedPosition).setSelected(false);
        }
        notifyItemChanged(selectedPosition);
        videos.get(position).setSelected(true);
        notifyItemChanged(position);
        selectedPosition = position;
    }
    public void toggleMultiSelect(int position) {
        if (selectedVideos == null) {
            selectedVideos = new ArrayList<TCVideoFileInfo>();
        }
        TCVideoFileInfo item = videos.get(position);
        if (item.isSelected()) {
            item.setSelected(false);
            // Matches by file path and removes only the first match, so the list entry is found
            // even if it is a different object.
            for (int i = 0; i < selectedVideos.size(); i++) {
                if (selectedVideos.get(i).getFilePath().equals(item.getFilePath())) {
                    selectedVideos.remove(i);
                    break;
                }
            }
        } else {
            item.setSelected(true);
            selectedVideos.add(item);
        }
        notifyItemChanged(position);
    }



    /**
     * Clears only the flag and row; selectedPosition and selectedVideos still hold their earlier
     * values.
     */
    public void resetStatus(int position) {
        videos.get(position).setSelected(false);
        notifyItemChanged(position);
        Log.d(logTag,"resetStatus: 1412=  "+selectedPosition);

    }
}
