/*
 * Binds a mixed grid of media items, picking a layout per item type, and for image and video items
 * draws a selection badge and loads the thumbnail from the file path with Glide; video items also
 * get a formatted length. The badge is shown only in multi-select mode, decided by the maximum
 * count read from AppConfigManager once, in the constructor, so later changes to that setting are
 * not seen by an existing adapter.
 */
package com.gartevan.adapter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.MediaFile;
import com.gartevan.config.AppConfigManager;
import com.gartevan.utils.LogUtils;

import java.util.List;

public class ImgSelectAdapter extends BaseMultiItemQuickAdapter<MediaFile,BaseViewHolder>{

    private int maxSelectCount;

    public ImgSelectAdapter(List<MediaFile> data) {
        super(data);
        this.maxSelectCount = AppConfigManager.getInstance().getMaxSelectCount();
        // item types: 0 camera, 1 image, 2 video
        this.addItemType(0,R.layout.item_camera);
        this.addItemType(1,R.layout.item_imge);
        this.addItemType(2,R.layout.item_show_video);
    }

    /**
     * Context.getDrawable(int), used for the badge, exists only from API 21, hence the Lollipop
     * requirement on the binding path.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(BaseViewHolder helper, MediaFile item) {
        this.bindMediaItem(helper,item);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void bindMediaItem(BaseViewHolder helper, MediaFile item){
        // Type 0 has no case here, so its layout is shown without any per-item binding.
        switch (helper.getItemViewType()){
            case 1:
                TextView tvSelect = helper.getView(R.id.tvSelect);
                // A limit of 1 or less means single selection: the badge is made INVISIBLE, which
                // still keeps its space in the layout, rather than GONE.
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
                    tvSelect.setVisibility(View.INVISIBLE);
                }
                ImageView imageView = helper.getView(R.id.imageView);
                Glide.with(mContext).load(item.getPath()).into(imageView);
                break;
            case 2:
                TextView tvSelect2 = helper.getView(R.id.tvSelect);
                if (this.maxSelectCount > 1) {
                    tvSelect2.setVisibility(View.VISIBLE);
                    LogUtils.log("ImgSelectAdapter",helper.getAdapterPosition()+"当前选中状态"+item.isSelect());
                    if (item.isSelect()){
                        LogUtils.log("ImgSelectAdapter","当前位置"+helper.getAdapterPosition()+"选中");
                        tvSelect2.setBackground(mContext.getDrawable(R.drawable.ic_round_check_fill));
                    }else {
                        LogUtils.log("ImgSelectAdapter","当前位置"+helper.getAdapterPosition()+"选中");
                        tvSelect2.setBackground(mContext.getDrawable(R.drawable.ic_round_check));
                    }
                }else{
                    tvSelect2.setVisibility(View.INVISIBLE);
                }
                ImageView imageView2 = helper.getView(R.id.imageView);
                Glide.with(mContext).load(item.getPath()).into(imageView2);
                // The cast applies before the division, so the duration is truncated to int and
                // then divided by 1000 with integer division; 125000 becomes 125 seconds.
                helper.setText(R.id.tvDate,formatDuration((int)item.getDuration()/1000));
                break;

        }
    }

    /**
     * Picks a format by size: 45 gives 00:45, 125 gives 02:05, and 3725 gives 01:02:05, since
     * 3725/3600 is 1, 125/60 is 2 and 3725%60 is 5.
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
