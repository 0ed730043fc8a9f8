/*
 * Adapter for BackgroundVideoBean items that tracks selection in the beans themselves. A tap
 * clears every item's select flag, sets the tapped one and redraws the list. convert then shows
 * the selected or unselected icon from that flag. Because the flag lives in the beans, the choice
 * survives rebinding and is visible to whoever owns the list.
 */
package com.gartevan.tool.change.background;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.BackgroundVideoBean;

import java.util.List;

/**
 * 本地视频适配
 */
public class LocalVideoAdapter extends BaseQuickAdapter<BackgroundVideoBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    private boolean showUnselected = false;

    public LocalVideoAdapter(int layoutResId, @Nullable List<BackgroundVideoBean> data) {
        super(layoutResId, data);
        showUnselected = false;
        // Registers itself as the item click listener, so taps arrive in onItemClick below.
        setOnItemClickListener(this);
    }

    /** 设置选择状态 */
    protected void bindSelectIcon(BaseViewHolder holder, BackgroundVideoBean item) {
        ImageView ivSelect = holder.getView(R.id.iv_select);
        ivSelect.setImageResource(showUnselected ? R.mipmap.unselect : R.mipmap.selected);
        // The item's own select flag decides the icon that stays on the view: selected image when
        // true, unselected otherwise.
        if (item.isSelect()) {
            ivSelect.setImageResource(R.mipmap.selected);
        } else {
            ivSelect.setImageResource(R.mipmap.unselect);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BackgroundVideoBean item) {
        bindSelectIcon(helper, item);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<BackgroundVideoBean> data = getData();
        // Clearing every flag first leaves exactly one selection; e.g. with items 0 to 4 and item
        // 1 selected, tapping item 3 leaves only item 3 true.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(false);
        }
        data.get(position).setSelect(true);
        // Redraws every row because both the old and the new selected rows change, and the old
        // position is not tracked.
        notifyDataSetChanged();
    }
}
