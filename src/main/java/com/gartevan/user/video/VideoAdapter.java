/*
 * Binds each video entry into a grid cell. convert passes every row to bindItem, which sets the
 * title and length text, an audit-status label coloured per entry, and the cover image.
 */
package com.gartevan.user.video;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.haozhang.lib.SlantedTextView;
import com.gartevan.R;
import com.gartevan.bean.UserListBean;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<UserListBean.DataListBean, BaseViewHolder> {

    public VideoAdapter(int layoutResId, @Nullable List<UserListBean.DataListBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, UserListBean.DataListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, UserListBean.DataListBean dataListBean) {
        // Concatenating with an empty string turns the length value into text for setText.
        baseViewHolder.setText(R.id.tv_title_video, dataListBean.getDataName())
                .setText(R.id.tv_time_video, dataListBean.getDataLength() + "");

        //审核状态标签
        SlantedTextView tvAuditStatus = baseViewHolder.getView(R.id.tv_audit_status);
        tvAuditStatus.setText(dataListBean.getIsReview());
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // text it cannot parse, so the entry's color string must be in such a form.
        tvAuditStatus.setSlantedBackgroundColor(Color.parseColor(dataListBean.getColor()));

        //显示图片
        ImageView imageView = baseViewHolder.getView(R.id.iv_video);
        // Loads the cover URL rather than the data URL; a failed load shows the default
        // background.
        Glide.with(mContext).load(dataListBean.getCoverUrl())
                .error(R.mipmap.default_background)
                .into(imageView);
    }
}
