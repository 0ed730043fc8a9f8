/*
 * Adapter for FilmVideoBean items in the film video grid; convert passes each item and its holder
 * to bindItem, which subclasses can override to fill the row.
 */
package com.gartevan.tool.change.face;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.bean.FilmVideoBean;

import java.util.List;

/**
 * 电影视频
 */
public class FilmVideoAdapter extends BaseQuickAdapter<FilmVideoBean, BaseViewHolder> {

    public FilmVideoAdapter(int layoutResId, @Nullable List<FilmVideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilmVideoBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder holder, FilmVideoBean item){

    }
}
