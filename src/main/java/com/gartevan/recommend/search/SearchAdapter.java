/*
 * Shows hot-search keywords, binding each item's keyword text into item_search_text of the given
 * item layout.
 */
package com.gartevan.recommend.search;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.HotSearcgKeyBean;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<HotSearcgKeyBean.hotSearchKeywordListBean, BaseViewHolder> {
    public SearchAdapter(int layoutResId, @Nullable List<HotSearcgKeyBean.hotSearchKeywordListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HotSearcgKeyBean.hotSearchKeywordListBean item) {
        holder.setText(R.id.item_search_text, item.getKeyword());
    }
}
