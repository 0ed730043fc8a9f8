/*
 * Binds each music entry of a user's data list into a grid cell. convert casts the row item to
 * UserListBean.DataListBean, and bindItem fills the title and length text and loads the cover with
 * Glide.
 */
package com.gartevan.user.music;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.UserListBean;

import java.util.List;

public class MusicAdapter extends BaseQuickAdapter {

    public MusicAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw, so any item in the list that is not a DataListBean fails here with a
        // ClassCastException.
        bindItem(helper, (UserListBean.DataListBean) item);
    }

    protected void bindItem(BaseViewHolder holder, UserListBean.DataListBean item) {
        holder.setText(R.id.tv_title_music, item.getDataName())
                .setText(R.id.tv_time_music, item.getDataLength());
        ImageView ivMusic = holder.getView(R.id.iv_music);
        // If the cover fails to load, Glide shows default_background instead.
        Glide.with(mContext)
                .load(item.getCoverUrl())
                .error(R.mipmap.default_background)
                .into(ivMusic);
    }
}
