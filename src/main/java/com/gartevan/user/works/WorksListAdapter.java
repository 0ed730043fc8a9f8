/*
 * Renders each works entry as a row showing its video name, length text and cover image.
 */
package com.gartevan.user.works;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.WorksListDetailBean;

import java.util.List;

public class WorksListAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The raw adapter casts every item, so the list it is given must hold only DataListBean
        // objects.
        bindItemView(helper, (WorksListDetailBean.DataListBean) item);
    }

    public WorksListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindItemView(BaseViewHolder helper, WorksListDetailBean.DataListBean dataListBean) {
            helper.setText(R.id.tv_works_list_detail_title, dataListBean.getVideoName())
                    .setText(R.id.tv_works_list_detail_time, dataListBean.getDataLength());

        ImageView imageView = helper.getView(R.id.iv_works_list_detail);
        // Glide loads the cover into the row's image view and shows default_background if loading
        // fails.
        Glide.with(mContext).load(dataListBean.getCoverUrl()).error(R.mipmap.default_background).into(imageView);
    }
}
