package com.gartevan.recommend.fontfragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Row of bubble icons (drawable resource ids) shown as each item's background.
 */
public class BubbleAdapter1 extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public BubbleAdapter1(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.itemView.setBackgroundResource(item);
    }
}
