/*
 * Shows BackgroundVideoBean items with a select mark and keeps at most one item selected. The
 * adapter registers itself as its own item-click listener. A click clears every item's select
 * flag, sets the clicked item's flag and redraws all rows. Binding then shows the selected or
 * unselect icon from each item's flag.
 */
package com.gartevan.tool.filter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.BackgroundVideoBean;

import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<BackgroundVideoBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    private boolean selectMode = false;

    public FilterAdapter(int layoutResId, @Nullable List<BackgroundVideoBean> data) {
        super(layoutResId, data);
        // Registering here makes single-select work with no outside setup; calling
        // setOnItemClickListener again from outside would replace this behaviour.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, BackgroundVideoBean item) {
        convertBackground(helper, item);
    }

    protected void convertBackground(BaseViewHolder helper, BackgroundVideoBean item) {
        ImageView ivSelect = helper.getView(R.id.iv_select);
        ivSelect.setImageResource(selectMode ? R.mipmap.unselect : R.mipmap.selected);
        // The item's own flag decides the final icon.
        if (item.isSelect()) {
            ivSelect.setImageResource(R.mipmap.selected);
        } else {
            ivSelect.setImageResource(R.mipmap.unselect);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<BackgroundVideoBean> backgroundVideos = getData();
        // Clearing every flag first guarantees that only the clicked item ends up selected.
        for (int i = 0; i < backgroundVideos.size(); i++) {
            BackgroundVideoBean backgroundVideoBean = backgroundVideos.get(i);
            backgroundVideoBean.setSelect(false);
        }
        BackgroundVideoBean backgroundVideoBean = backgroundVideos.get(position);
        backgroundVideoBean.setSelect(true);
        // A full refresh is used because the previously selected row may be anywhere in the list.
        notifyDataSetChanged();
    }
}
