/*
 * Binds each user material video into a grid cell of the given layout. Each cell gets the title, a
 * formatted duration and an animated preview that Glide loads into the image view. The row with id
 * ll_replace_item is hidden for every item, so these cells never show it.
 */
package com.gartevan.recommend.replacevideo.my;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.UserMaterialBean;
import com.gartevan.utils.TimeUtil;

import java.util.List;

public class MyAdapter extends BaseQuickAdapter<UserMaterialBean.userMaterialVideoBean, BaseViewHolder> {


    public MyAdapter(int layoutResId, @Nullable List<UserMaterialBean.userMaterialVideoBean> data) {
        super(layoutResId, data);
    }




    @Override
    protected void convert(BaseViewHolder helper, UserMaterialBean.userMaterialVideoBean item) {
        // getVideoTime() is turned into a String by concatenation before it is formatted into the
        // duration text.
        helper.setText(R.id.tv_title_replace_item_text, item.getTitle())
                .setText(R.id.tv_time_replace_text, TimeUtil.formatDurationSeconds(item.getVideoTime()+""));

        ImageView ivQueryReplaceImg = helper.getView(R.id.iv_query_replace_img);
        LinearLayout llReplaceItem = helper.getView(R.id.ll_replace_item);
        // INVISIBLE rather than GONE keeps the row's space in the layout. It is set on every bind
        // because view holders are reused between items.
        llReplaceItem.setVisibility(View.INVISIBLE);
        Glide.with(mContext).load(item.getGifUrl()).into(ivQueryReplaceImg);

    }
}
