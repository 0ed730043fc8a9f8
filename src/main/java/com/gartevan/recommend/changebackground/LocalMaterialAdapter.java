/*
 * Renders LocalVideoBean items as grid tiles. Items with videoLogo 1 show a thumbnail loaded from
 * the file path, an mm:ss duration and a select icon that reports clicks. Any other videoLogo
 * draws the camera entry, with the time and select icon hidden. The select icon's image follows
 * each item's isSelect flag.
 */
package com.gartevan.recommend.changebackground;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.LocalVideoBean;

import java.io.File;
import java.util.Formatter;
import java.util.List;

public class LocalMaterialAdapter extends BaseQuickAdapter<LocalVideoBean, BaseViewHolder> {

    private boolean mIsNoSelect = false;
    private boolean mStatusSelect = false;

    public LocalMaterialAdapter(int layoutResId, @Nullable List<LocalVideoBean> data) {
        super(layoutResId, data);
        mIsNoSelect = false;
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalVideoBean item) {
        TextView tv_time = helper.getView(R.id.tv_time_query_uploaded_video);
        ImageView icon = helper.getView(R.id.iv_query_uploaded_video);
        ImageView select_icon = helper.getView(R.id.iv_select_query_uploaded_video);
        int videoLogo = item.getVideoLogo();//是否是本地视频
        // Views are recycled, so each branch sets visibility both ways; a holder that last showed
        // the camera entry gets its time and icon back here.
        if (videoLogo == 1) {//本地素材库
            tv_time.setVisibility(View.VISIBLE);
            select_icon.setVisibility(View.VISIBLE);
            helper.addOnClickListener(R.id.iv_select_query_uploaded_video);
            tv_time.setText(stringForTime(item.getVideoTime()));
            Glide.with(mContext).load(Uri.fromFile(new File(item.getVideoPath()))).into(icon);
            select_icon.setImageResource(mIsNoSelect ? R.mipmap.unselect : R.mipmap.selected);
            // This replaces the image set just above, so the item's own flag alone decides the
            // icon shown.
            if (item.isSelect()) {
                select_icon.setImageResource(R.mipmap.selected);
            } else {
                select_icon.setImageResource(R.mipmap.unselect);
            }
        } else {//拍摄入口
            tv_time.setVisibility(View.INVISIBLE);
            Glide.with(mContext).load(R.mipmap.camera).into(icon);
            select_icon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Drops milliseconds and whole hours: 3,725,000 ms gives 3725 s, then 3725 % 60 = 5 s and 62 %
     * 60 = 2 min, so "02:05".
     */
    public String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;

        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        return new Formatter().format("%02d:%02d", minutes, seconds).toString();
    }
}
