/*
 * Adapter over TCVideoFileInfo items in which convert hands each row bind to the protected
 * convertFileInfo hook, where row contents would be set.
 */
package com.gartevan.tool.clip;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.ugccommon.TCVideoFileInfo;

import java.util.List;

public class TempAdapter extends BaseQuickAdapter<TCVideoFileInfo, BaseViewHolder> {

    public TempAdapter(int layoutResId, @Nullable List<TCVideoFileInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TCVideoFileInfo item) {
        convertFileInfo(helper, item);
    }

    /**
     * Receives each row's holder and file info from convert; a subclass can override it to bind
     * views.
     */
    protected void convertFileInfo(BaseViewHolder helper, TCVideoFileInfo item) {

    }
}
