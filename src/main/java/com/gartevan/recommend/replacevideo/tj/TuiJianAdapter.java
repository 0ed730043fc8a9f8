/*
 * Binds each platform material video into a grid cell: title, formatted duration and price as
 * text, plus the animated preview that Glide loads into the image view.
 */
package com.gartevan.recommend.replacevideo.tj;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.PlatformMaterialVideoBean;
import com.gartevan.utils.TimeUtil;

import java.util.List;

public class TuiJianAdapter extends BaseQuickAdapter<PlatformMaterialVideoBean.platformMaterialVideoListBean, BaseViewHolder> {
    public TuiJianAdapter(int layoutResId, @Nullable List<PlatformMaterialVideoBean.platformMaterialVideoListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlatformMaterialVideoBean.platformMaterialVideoListBean item) {
        // Unlike MyAdapter, this fills the price text and leaves the ll_replace_item row
        // untouched, so the row keeps whatever visibility the layout gives it.
        helper.setText(R.id.tv_title_replace_item_text, item.getTitle())
                .setText(R.id.tv_time_replace_text, TimeUtil.formatDurationSeconds(item.getVideoTime()))
                .setText(R.id.tv_price_replace_item,item.getPrice());

        ImageView ivQueryReplaceImg = helper.getView(R.id.iv_query_replace_img);
        Glide.with(mContext).load(item.getGifUrl()).into(ivQueryReplaceImg);
    }
}
