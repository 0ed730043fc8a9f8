/*
 * Binds video items into the item_show_video layout: a selection badge shown only when more than
 * one item may be chosen, a Glide thumbnail from the file path, and the length as mm:ss or
 * hh:mm:ss. The selection limit comes from AppConfigManager once, at construction.
 */
package com.gartevan.adapter;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.MediaFile;
import com.gartevan.config.AppConfigManager;
import com.gartevan.utils.LogUtils;

import java.util.List;

public class VideoSelelctAdapter extends BaseQuickAdapter<MediaFile,BaseViewHolder>{

    private int maxSelectCount;

    public VideoSelelctAdapter(@Nullable List<MediaFile> data) {
        super(R.layout.item_show_video, data);
        this.maxSelectCount = AppConfigManager.getInstance().getMaxSelectCount();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(BaseViewHolder helper, MediaFile item) {
        bindVideoItem(helper,item);
    }

    /**
     * The Lollipop requirement comes from Context.getDrawable(int), which was added in API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void bindVideoItem(BaseViewHolder helper, MediaFile item){
        TextView tvSelect = helper.getView(R.id.tvSelect);
        if (this.maxSelectCount > 1) {
            tvSelect.setVisibility(View.VISIBLE);
            LogUtils.log("ImgSelectAdapter",helper.getAdapterPosition()+"当前选中状态"+item.isSelect());
            if (item.isSelect()){
                LogUtils.log("ImgSelectAdapter","当前位置"+helper.getAdapterPosition()+"选中");
                tvSelect.setBackground(mContext.getDrawable(R.drawable.ic_round_check_fill));
            }else {
                LogUtils.log("ImgSelectAdapter","当前位置"+helper.getAdapterPosition()+"选中");
                tvSelect.setBackground(mContext.getDrawable(R.drawable.ic_round_check));
            }
        }else{
            // INVISIBLE rather than GONE keeps the badge's space, so rows keep the same geometry
            // in both modes.
            tvSelect.setVisibility(View.INVISIBLE);
        }
        ImageView imageView = helper.getView(R.id.imageView);
        Glide.with(mContext).load(item.getPath()).into(imageView);
        // getDuration is cast to int first, then divided by 1000 with integer division, so 59999
        // shows 00:59.
        helper.setText(R.id.tvDate,formatDuration((int)item.getDuration()/1000));
    }

    /**
     * Hours appear only from 3600 seconds up: 3599 gives 59:59, 3600 gives 01:00:00.
     */
    private String formatDuration(int timeInSeconds) {
        if (timeInSeconds < 60) {
            return String.format("00:%02d", timeInSeconds % 60);
        } else if (timeInSeconds < 3600) {
            return String.format("%02d:%02d", timeInSeconds / 60, timeInSeconds % 60);
        } else {
            return String.format("%02d:%02d:%02d", timeInSeconds / 3600, (timeInSeconds % 3600) / 60, timeInSeconds % 60);
        }
    }

}
