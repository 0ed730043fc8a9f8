/*
 * Fills list cells for uploaded images from ImageBean items: the name, an image loaded by URL, and
 * a selection badge whose taps are reported as child clicks to the base adapter. The badge follows
 * each bean's isSelect flag. The time and status labels are blanked and the status background made
 * transparent, so reused cells carry nothing over.
 */
package com.gartevan.tool;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.QueryUploadedImageBean;

import java.util.List;

public class QueryUploadedImageAdapter extends BaseQuickAdapter {

    private boolean checkedFlag = false;

   private  boolean selectionEnabled= false;
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Each item is cast to ImageBean, so the data list must hold only that type.
        bindItem(helper, (QueryUploadedImageBean.ImageBean) item);
    }

    public QueryUploadedImageAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        selectionEnabled = false;
    }
    protected void bindItem(BaseViewHolder viewHolder, QueryUploadedImageBean.ImageBean imageBean) {
        viewHolder.setText(R.id.tv_time_query_uploaded_video, "");
        viewHolder.setText(R.id.tv_title_query_uploaded_video, imageBean.getImgName());
        // Registers the badge for child clicks, so taps on it reach the base adapter's child-click
        // listener instead of the item click.
        viewHolder.addOnClickListener(R.id.iv_select_query_uploaded_video);
        ImageView imageView = viewHolder.getView(R.id.iv_query_uploaded_video);
        Glide.with(mContext).load(imageBean.getImgUrl()).error(R.mipmap.default_background).into(imageView);
        ImageView checkBox = viewHolder.getView(R.id.iv_select_query_uploaded_video);
        // The flag check below replaces this image straight away, so the badge ends up showing
        // isSelect.
        checkBox.setImageResource(selectionEnabled ?
                        R.mipmap.unselect : R.mipmap.selected);

        if(imageBean.isSelect()) {
            checkBox.setImageResource(R.mipmap.selected);
        } else {
            checkBox.setImageResource(R.mipmap.unselect);
        }

        TextView textView = viewHolder.getView(R.id.tv_video_status);
        textView.setText("");
        checkBox.setVisibility(View.VISIBLE);
        // Fully transparent black, so the status label draws no background.
        textView.setBackgroundColor(Color.parseColor("#00000000"));
    }
}
