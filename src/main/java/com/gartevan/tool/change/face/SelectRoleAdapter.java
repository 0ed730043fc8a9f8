/*
 * Shows each role as a face image in a list row. Binding a row loads the item's face URL into
 * iv_role through Glide, using mContext from BaseQuickAdapter.
 */
package com.gartevan.tool.change.face;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.RoleBean;

import java.util.List;

public class SelectRoleAdapter extends BaseQuickAdapter<RoleBean.RoleListBean, BaseViewHolder> {



    public SelectRoleAdapter(int layoutResId, @Nullable List<RoleBean.RoleListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoleBean.RoleListBean item) {
        loadFace(helper, item);
    }

    /**
     * If loading fails, the default_background mipmap is shown instead, so a bad or empty URL
     * still fills the slot.
     */
    protected void loadFace(BaseViewHolder helper, RoleBean.RoleListBean item) {
        ImageView ivRole = helper.getView(R.id.iv_role);
        Glide.with(mContext)
                .load(item.getFaceUrl())
                .error(R.mipmap.default_background)
                .into(ivRole);
    }
}
