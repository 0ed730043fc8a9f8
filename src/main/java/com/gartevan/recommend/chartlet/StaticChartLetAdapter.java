/*
 * Binds each search result to a list cell. The label always shows the fixed download text, and the
 * image loads the item's GIF URL through Glide as an animated GIF, caching the original source on
 * disk. Rows come from the list given to the constructor.
 */
package com.gartevan.recommend.chartlet;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.SearchVideoBean;

import java.util.List;

public class StaticChartLetAdapter extends BaseQuickAdapter<SearchVideoBean.searchVideoList, BaseViewHolder> {
    public StaticChartLetAdapter(int layoutResId, @Nullable List<SearchVideoBean.searchVideoList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchVideoBean.searchVideoList item) {
        // The label text does not depend on the item.
        helper.setText(R.id.charlet_item_tx,"下载");
        ImageView img= helper.getView(R.id.charlet_item_img);
        Glide.with(mContext).load(item.getGifUrl()).asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img);

    }
}
