/*
 * Binds ToolListBean items into tool cells: the title text plus an icon that Glide loads from a
 * numeric resource id.
 */
package com.gartevan.tool;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.ToolListBean;

import java.util.List;

public class ToolAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        bindTool(helper,(ToolListBean)item);
    }

    public ToolAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindTool(BaseViewHolder helper, ToolListBean item){

        helper.setText(R.id.tv_tool_title, item.getTitle());

        ImageView ivType = helper.getView(R.id.iv_tool_type);
        Glide.with(mContext)
                .load(Integer.valueOf(item.getIcon()))
                .error(R.mipmap.beauty)
                .into(ivType);
    }
}
