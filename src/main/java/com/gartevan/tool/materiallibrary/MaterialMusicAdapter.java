/*
 * Binds each MaterialBean.VideoListBean to a music-material row, setting its name and length text
 * and loading its cover URL into the row icon through Glide.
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

public class MaterialMusicAdapter extends BaseQuickAdapter {

    public MaterialMusicAdapter(int layoutResId, @Nullable List datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw adapter hands items as Object, so every item must be a VideoListBean or the cast
        // throws ClassCastException.
        bindItem(helper, (MaterialBean.VideoListBean) item);
    }

    protected void bindItem(BaseViewHolder helper, MaterialBean.VideoListBean item) {

        // Both text views take the values as the bean returns them, so any length formatting is
        // already done in the bean.
        helper.setText(R.id.tv_title_music_material, item.getDataName())
                .setText(R.id.tv_time_music_material, item.getDataLength());

        ImageView iconIV = helper.getView(R.id.iv_music_material);
        // Same loading as the background rows: the cover URL goes into the music icon, with
        // default_background passed to error().
        Glide.with(mContext).load(item.getCoverUrl())
                .error(R.mipmap.default_background)
                .into(iconIV);
    }
}
