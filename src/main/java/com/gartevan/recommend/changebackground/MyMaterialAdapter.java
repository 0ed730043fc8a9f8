/*
 * Binds user material items into grid tiles in which the choose_replace_item view is hidden on
 * every bind. Each listType branch draws either the add tile, with the add layout, a black title
 * background and hidden time, price and select icon, or a material tile with title, duration,
 * price, GIF preview and a selectable icon. Only listType 1 shows the not-zip label when filesUrl
 * is empty or contains "doing", sets add_text, and hides tvNotGif on every material tile. Any
 * listType other than 1 takes the second branch.
 */
package com.gartevan.recommend.changebackground;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.UserMaterialBean;
import com.gartevan.utils.TimeUtil;

import java.util.List;

/**
 * Draws user materials in one of two ways depending on listType; an item whose classId is "本地"
 * becomes the "add element" tile instead of a material.
 */
public class MyMaterialAdapter extends BaseQuickAdapter<UserMaterialBean.userMaterialVideoBean, BaseViewHolder> {
    /**
     * Fixed in the constructor; 1 selects the first mode, and any other value selects the second.
     */
    private int listType;
    private boolean mIsNoSelect = false;
    private boolean mStatusSelect = false;

    public MyMaterialAdapter(int layoutResId, @Nullable List<UserMaterialBean.userMaterialVideoBean> data, int listType) {
        super(layoutResId, data);
        mIsNoSelect = false;
        this.listType =listType;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMaterialBean.userMaterialVideoBean item) {
        if (listType==1){

            ImageView icon = helper.getView(R.id.iv_query_uploaded_video);
            ImageView select_icon = helper.getView(R.id.iv_select_query_uploaded_video);
            LinearLayout add_ll = helper.getView(R.id.add_ll);
            helper.getView(R.id.choose_replace_item).setVisibility(View.INVISIBLE);

            // The add tile hides every status label and the select icon, so the material branch
            // below has to turn them back on for recycled holders.
            if (item.getClassId().equals("本地")){
                add_ll.setVisibility(View.VISIBLE);
                helper.getView(R.id.tvNotZip).setVisibility(View.GONE);
                helper.getView(R.id.tvNotGif).setVisibility(View.GONE);
                helper.getView(R.id.tvgif).setVisibility(View.GONE);
                // Only this mode sets add_text; in the other mode the label keeps what the layout
                // or an earlier bind gave it.
                helper.setText(R.id.add_text,"新增元素");
                Glide.with(mContext).load(R.mipmap.addelement).into(icon);
                select_icon.setVisibility(View.GONE);
                helper.getView(R.id.tv_title_query_uploaded_video).setBackgroundResource(R.color.black);
                helper.getView(R.id.tv_time_query_uploaded_video).setVisibility(View.GONE);
                helper.getView(R.id.tv_price_choose_replace_item).setVisibility(View.GONE);
                helper.setText(R.id.tv_title_query_uploaded_video,"");
            }else {
                // Restores the views the add tile hides, in case this holder last showed an add
                // tile.
                add_ll.setVisibility(View.GONE);
                select_icon.setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_time_query_uploaded_video).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_price_choose_replace_item).setVisibility(View.VISIBLE);
                // The layout gives the title no background; the add tile's black one is taken off.
                helper.getView(R.id.tv_title_query_uploaded_video).setBackgroundResource(0);
                // tvNotZip shows when filesUrl is empty or contains "doing" anywhere, e.g.
                // "x-doing-1"; any other value hides it.
                if (item.getFilesUrl().equals("")||item.getFilesUrl().contains("doing") ){
                    helper.getView(R.id.tvNotZip).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.tvNotZip).setVisibility(View.GONE);
                }
                // Unlike the zip check, this needs the exact value "doing". Empty or "doing" shows
                // tvgif, otherwise tvgif hides, and tvNotGif is hidden in both cases.
                if (item.getGifUrl().equals("")||item.getGifUrl().equals("doing") ){
                    helper.getView(R.id.tvNotGif).setVisibility(View.GONE);
                    helper.getView(R.id.tvgif).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.tvNotGif).setVisibility(View.GONE);
                    helper.getView(R.id.tvgif).setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_title_query_uploaded_video, item.getTitle());
                // getVideoTime is turned into a String by concatenation before
                // TimeUtil.formatDurationSeconds reads it.
                helper.setText(R.id.tv_time_query_uploaded_video, TimeUtil.formatDurationSeconds(item.getVideoTime()+""));
                helper.setText(R.id.tv_price_choose_replace_item, item.getPrice());
                // Routes select-icon taps to the child-click listener.
                helper.addOnClickListener(R.id.iv_select_query_uploaded_video);
                Glide.with(mContext).load(item.getGifUrl()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(icon);
                // This image is replaced by the isSelect check below, so the item's own flag
                // decides the icon.
                select_icon.setImageResource(mIsNoSelect ? R.mipmap.unselect : R.mipmap.selected);
                if (item.isSelect()) {
                    select_icon.setImageResource(R.mipmap.selected);
                } else {
                    select_icon.setImageResource(R.mipmap.unselect);
                }
            }

        }else {
            // In the second mode the add tile leaves add_text as it is. The material tile never
            // touches tvNotZip, so that label keeps its state from the layout or an earlier bind
            // of the holder.
            ImageView icon = helper.getView(R.id.iv_query_uploaded_video);
            ImageView select_icon = helper.getView(R.id.iv_select_query_uploaded_video);
            helper.getView(R.id.choose_replace_item).setVisibility(View.INVISIBLE);
            LinearLayout add_ll = helper.getView(R.id.add_ll);
            // Same add tile as in the first mode, except that add_text is not set.
            if (item.getClassId().equals("本地")){
                helper.getView(R.id.tvNotZip).setVisibility(View.GONE);
                helper.getView(R.id.tvNotGif).setVisibility(View.GONE);
                helper.getView(R.id.tvgif).setVisibility(View.GONE);
                add_ll.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.addelement).into(icon);
                select_icon.setVisibility(View.GONE);
                helper.getView(R.id.tv_title_query_uploaded_video).setBackgroundResource(R.color.black);
                helper.getView(R.id.tv_time_query_uploaded_video).setVisibility(View.GONE);
                helper.getView(R.id.tv_price_choose_replace_item).setVisibility(View.GONE);
                helper.setText(R.id.tv_title_query_uploaded_video,"");
            }else {
                add_ll.setVisibility(View.GONE);
                select_icon.setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_time_query_uploaded_video).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_price_choose_replace_item).setVisibility(View.VISIBLE);
                // The layout gives the title no background; the add tile's black one is taken off.
                helper.getView(R.id.tv_title_query_uploaded_video).setBackgroundResource(0);
                // Here a ready GIF URL hides only tvgif and leaves tvNotGif as the layout or a
                // prior bind set it; an empty or "doing" URL shows tvgif and hides tvNotGif.
                if (item.getGifUrl().equals("")||item.getGifUrl().equals("doing") ){
                    helper.getView(R.id.tvNotGif).setVisibility(View.GONE);
                    helper.getView(R.id.tvgif).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.tvgif).setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_title_query_uploaded_video, item.getTitle());
                helper.setText(R.id.tv_time_query_uploaded_video, TimeUtil.formatDurationSeconds(item.getVideoTime()+""));
                helper.setText(R.id.tv_price_choose_replace_item, item.getPrice());
                helper.addOnClickListener(R.id.iv_select_query_uploaded_video);
                Glide.with(mContext).load(item.getGifUrl()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(icon);
                select_icon.setImageResource(mIsNoSelect ? R.mipmap.unselect : R.mipmap.selected);
                // The selection image follows item.isSelect, as in the first mode.
                if (item.isSelect()) {
                    select_icon.setImageResource(R.mipmap.selected);
                } else {
                    select_icon.setImageResource(R.mipmap.unselect);
                }
            }

        }


    }
}
