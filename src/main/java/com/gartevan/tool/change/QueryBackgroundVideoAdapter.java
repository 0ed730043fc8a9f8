/*
 * Binds one grid cell per platform video: the title, the duration formatted by TimeUtil, an
 * animated GIF preview and a check mark drawn from the item's select flag. Check mark taps are
 * forwarded to the activity's onItemChildClick, which owns the selection; the adapter keeps no
 * selection of its own.
 */
package com.gartevan.tool.change;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.PlatformMaterialVideoBean;
import com.gartevan.utils.TimeUtil;

import java.util.List;

public class QueryBackgroundVideoAdapter extends BaseQuickAdapter<PlatformMaterialVideoBean.platformMaterialVideoListBean, BaseViewHolder> {
    private boolean showUnselected = false; // 为true时默认显示未选中图标

    public QueryBackgroundVideoAdapter(int layoutResId, @Nullable List<PlatformMaterialVideoBean.platformMaterialVideoListBean> data) {
        super(layoutResId, data);
        this.showUnselected = false;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlatformMaterialVideoBean.platformMaterialVideoListBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, PlatformMaterialVideoBean.platformMaterialVideoListBean item) {
        //设置视频title播放时常数据进行填充
        helper.setText(R.id.tv_title_query_background_video,item.getTitle())
                .setText(R.id.tv_time_query_background_video, TimeUtil.formatDurationSeconds(item.getVideoTime()));
        // Registering the child view here is what makes check mark taps reach onItemChildClick.
        helper.addOnClickListener(R.id.iv_select_query_background_video);
        //加载播放视频的图片
        ImageView imageView = helper.getView(R.id.iv_query_background_video);
        // SOURCE disk caching keeps the downloaded original data, so a cell that is bound again
        // does not fetch the GIF anew.
        Glide.with(mContext).load(item.getGifUrl()).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(imageView);
        //图片用来判断是否被选中
        ImageView imageViewMark = helper.getView(R.id.iv_select_query_background_video);
        // 根据条件确定是显示未选中图片还是选中图片
        imageViewMark.setImageResource(showUnselected ? R.mipmap.unselect : R.mipmap.selected);
        // 根据条件确定是显示未选中图片还是选中图片
        if (item.isSelect()) {
            // The item's select flag decides the final icon, so after notifyDataSetChanged each
            // mark matches its list item.
            imageViewMark.setImageResource(R.mipmap.selected);
        } else {
            imageViewMark.setImageResource(R.mipmap.unselect);
        }
    }
}
