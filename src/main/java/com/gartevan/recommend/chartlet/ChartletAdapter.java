/*
 * Styles the label of each grid cell from an Integer item: a value of 1 gets white text on the
 * chartlet_list2 background, and any other value gets black22 text on chartlet_list1.
 */
package com.gartevan.recommend.chartlet;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;

import java.util.List;

public class ChartletAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public ChartletAdapter(int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        TextView tx = helper.getView(R.id.charlet_item_tx);
        ImageView img = helper.getView(R.id.charlet_item_img);
        // Both branches set both the colour and the background, so a recycled cell never keeps the
        // other style.
        if (item == 1) {
            tx.setTextColor(mContext.getResources().getColor(R.color.white));
            tx.setBackgroundResource(R.mipmap.chartlet_list2);
        } else {
            tx.setTextColor(mContext.getResources().getColor(R.color.black22));
            tx.setBackgroundResource(R.mipmap.chartlet_list1);
        }


    }
}
