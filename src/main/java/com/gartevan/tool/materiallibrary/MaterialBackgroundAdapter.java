/*
 * Binds each MaterialBean.VideoListBean to a background-material row, putting its name and length
 * text into two text views and its cover URL into the row image through Glide.
 */
package com.gartevan.tool.materiallibrary;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.MaterialBean;

import java.util.List;

public class MaterialBackgroundAdapter extends BaseQuickAdapter {

    public MaterialBackgroundAdapter(int layoutResId, @Nullable List datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw adapter hands items as Object, so every item must be a VideoListBean or the cast
        // throws ClassCastException.
        bindItem(helper, (MaterialBean.VideoListBean) item);
    }

    protected void bindItem(BaseViewHolder helper, MaterialBean.VideoListBean item) {

        helper.setText(R.id.tv_title_material_background, item.getDataName())
                .setText(R.id.tv_time_material_background, item.getDataLength());

        ImageView iconIV = helper.getView(R.id.iv_material_background);
        // The cover URL is loaded into the row icon, with default_background passed to error().
        Glide.with(mContext).load(item.getCoverUrl())
                .error(R.mipmap.default_background)
                .into(iconIV);
    }
}
