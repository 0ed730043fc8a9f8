/*
 * Adapter for works items whose row layout is chosen by the caller; it receives its own item
 * clicks.
 */
package com.gartevan.user.works;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.bean.WorksBean;

import java.util.List;

public class WorksItemAdapter extends BaseQuickAdapter<WorksBean.DataBean.UserWorksVideoListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public WorksItemAdapter(int layoutResId, @Nullable List<WorksBean.DataBean.UserWorksVideoListBean> data) {
        super(layoutResId, data);
        // Registers this instance as its own item click listener, so taps reach onItemClick below.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorksBean.DataBean.UserWorksVideoListBean item) {
        // Each row is handed to bindItem, a protected hook that a subclass can override to fill
        // it.
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, WorksBean.DataBean.UserWorksVideoListBean data) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
