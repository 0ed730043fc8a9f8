/*
 * Adapts a list of MusicBean items to rows built from the layout id given to the constructor;
 * BaseQuickAdapter calls convert for each visible row, which forwards the row's view holder and
 * item to bindMusicItem.
 */
package com.gartevan.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.MusicBean;

import java.util.List;

public class MusicSelectViewAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {

    public MusicSelectViewAdapter(int layoutResId, @Nullable List<MusicBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicBean item) {
        this.bindMusicItem(helper,item);
    }

    protected void bindMusicItem(BaseViewHolder helper,MusicBean item){
        ImageView itemImage = helper.getView(R.id.music_select_view_item_img);
    }

}
