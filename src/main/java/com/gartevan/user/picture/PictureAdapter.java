/*
 * Binds each picture entry into a grid cell. The library calls convert for every row, and convert
 * hands the holder and entry to bindItem. bindItem sets the title and loads the entry's data URL
 * into the image view with Glide.
 */
package com.gartevan.user.picture;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.UserListBean;

import java.util.List;

public class PictureAdapter extends BaseQuickAdapter<UserListBean.DataListBean, BaseViewHolder> {

    public PictureAdapter(int layoutResId, @Nullable List<UserListBean.DataListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, UserListBean.DataListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, UserListBean.DataListBean dataListBean) {
        baseViewHolder.setText(R.id.tv_title_picture, dataListBean.getDataName());
        //显示图片
        ImageView imageView = baseViewHolder.getView(R.id.iv_picture);
        // Glide is tied to the adapter's context, and a failed load shows the default background
        // instead of an empty cell.
        Glide.with(mContext).load(dataListBean.getDataUrl())
                .error(R.mipmap.default_background)
                .into(imageView);
    }
}
