/*
 * Renders one uploaded-video cell: the title, the formatted duration, an animated GIF cover, and a
 * select icon drawn from the item's select flag. Taps on that icon are reported through the
 * adapter's child-click listener.
 */
package com.gartevan.tool.change;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.UserMaterialBean;
import com.gartevan.utils.TimeUtil;

import java.util.List;

public class QueryUploadedVideoAdapter extends BaseQuickAdapter<UserMaterialBean.userMaterialVideoBean, BaseViewHolder> {

    private boolean showUnselectedIcon = false;
    private boolean selectable = false;

    @Override
    protected void convert(BaseViewHolder holder, UserMaterialBean.userMaterialVideoBean item) {
        convertItem(holder, item);
    }

    public QueryUploadedVideoAdapter(int layoutResId, @Nullable List<UserMaterialBean.userMaterialVideoBean> data) {
        super(layoutResId, data);
        showUnselectedIcon = false;
    }

    protected void convertItem(BaseViewHolder helper, UserMaterialBean.userMaterialVideoBean item) {
        helper.setText(R.id.tv_title_query_uploaded_video, item.getTitle());
        // The duration is turned into a string before it is passed to TimeUtil.
        helper.setText(R.id.tv_time_query_uploaded_video, TimeUtil.formatDurationSeconds(item.getVideoTime() + ""));

        // Registering the child click here routes taps on the select icon to onItemChildClick
        // instead of onItemClick.
        helper.addOnClickListener(R.id.iv_select_query_uploaded_video);
        ImageView cover = helper.getView(R.id.iv_query_uploaded_video);
        // Loads the GIF URL as an animation and caches the source data on disk.
        Glide.with(mContext).load(item.getGifUrl())
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(cover);

        ImageView ivSelect = helper.getView(R.id.iv_select_query_uploaded_video);
        ivSelect.setImageResource(showUnselectedIcon ? R.mipmap.unselect : R.mipmap.selected);
        // The item's select flag sets the final icon on every bind, so a recycled cell never keeps
        // its previous item's icon.
        if (item.isSelect()) {
            ivSelect.setImageResource(R.mipmap.selected);
        } else {
            ivSelect.setImageResource(R.mipmap.unselect);
        }

    }
}
