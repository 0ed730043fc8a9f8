/*
 * Binds platform material entries into tiles. Each tile gets title, formatted duration and price
 * text, an animated GIF preview cached on disk at source, and a select icon. Clicks on that icon
 * go to the child-click listener, and its image follows the item's isSelect flag.
 */
package com.gartevan.recommend.changebackground;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.PlatformMaterialVideoBean;
import com.gartevan.utils.TimeUtil;

import java.util.List;

public class MaterialAdapter extends BaseQuickAdapter<PlatformMaterialVideoBean.platformMaterialVideoListBean, BaseViewHolder> {
    private Activity mActivity = null;
    private boolean mIsNoSelect = false;
    private boolean mStatusSelect = false;


    public MaterialAdapter(int layoutResId, @Nullable List<PlatformMaterialVideoBean.platformMaterialVideoListBean> data, Activity mActivity) {
        super(layoutResId, data);
        mIsNoSelect = false;
        this.mActivity = mActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlatformMaterialVideoBean.platformMaterialVideoListBean item) {
        helper.setText(R.id.tv_title_query_uploaded_video, item.getTitle());
        helper.setText(R.id.tv_time_query_uploaded_video, TimeUtil.formatDurationSeconds(item.getVideoTime()));
        helper.setText(R.id.tv_price_choose_replace_item, item.getPrice());
        // Registers the select icon for child clicks, which reach the adapter's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.iv_select_query_uploaded_video);
        ImageView icon = helper.getView(R.id.iv_query_uploaded_video);
        // asGif loads the URL as an animated GIF, and SOURCE caching keeps the downloaded original
        // on disk for later binds.
        Glide.with(mContext).load(item.getGifUrl()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(icon);
        ImageView select_icon = helper.getView(R.id.iv_select_query_uploaded_video);
        // The image set here is replaced by the isSelect check right after, so only the item's
        // flag decides what is shown.
        select_icon.setImageResource(mIsNoSelect ? R.mipmap.unselect : R.mipmap.selected);
        if (item.isSelect()) {
            select_icon.setImageResource(R.mipmap.selected);
        } else {
            select_icon.setImageResource(R.mipmap.unselect);
        }
    }
}
