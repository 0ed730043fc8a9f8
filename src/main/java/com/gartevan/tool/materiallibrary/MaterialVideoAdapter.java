/*
 * Fills one grid cell per video material with its title, length text and cover image, showing a
 * default background if the cover fails to load. The untyped base adapter hands each item to
 * convert, which casts it and passes it to fillVideoItem.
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

public class MaterialVideoAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // 填充数据
        fillVideoItem(helper, (MaterialBean.VideoListBean) item);
    }

    public MaterialVideoAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void fillVideoItem(BaseViewHolder helper, MaterialBean.VideoListBean item) {
        helper.setText(R.id.tv_title_video_material, item.getDataName())
                .setText(R.id.tv_time_video_material, item.getDataLength()) ;
        ImageView img = helper.getView(R.id.iv_video_material);
        // 加载图片
        Glide.with(mContext).load(item.getCoverUrl()).error(R.mipmap.default_background).into(img);
    }
}
