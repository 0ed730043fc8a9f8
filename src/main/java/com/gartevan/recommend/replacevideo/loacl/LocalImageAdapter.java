/*
 * Fills each grid cell for a local image by loading the file at its path into the thumbnail view
 * with Glide. The time label from the shared cell layout is hidden with INVISIBLE, which keeps its
 * space in the layout, because images have no duration.
 */
package com.gartevan.recommend.replacevideo.loacl;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.LocalImage;

import java.io.File;
import java.util.List;

public class LocalImageAdapter extends BaseQuickAdapter<LocalImage,BaseViewHolder> {

    public LocalImageAdapter(int layoutResId, @Nullable List<LocalImage> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalImage item) {
        ImageView iv_query_local_img = helper.getView(R.id.iv_query_local_img);
        TextView tv_time_local_text= helper.getView(R.id.tv_time_local_text);
        tv_time_local_text.setVisibility(View.INVISIBLE);
        // new File throws a NullPointerException for a null path, so every LocalImage needs a path
        // set before it is shown.
        Glide.with(mContext)
                .load(Uri.fromFile(new File(item.getImagePath())))
                .into(iv_query_local_img);
    }
}
