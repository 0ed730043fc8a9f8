/*
 * Fills grid cells for local video entries. An entry whose logo is 1 is a real video: its duration
 * is shown and its thumbnail is loaded with Glide from its file path. Any other logo value, such
 * as the camera entry built by LocalFragment, shows the camera image and hides the time label.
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
import com.gartevan.bean.LocalVideoBean;

import java.io.File;
import java.util.Formatter;
import java.util.List;

public class LocalAdapter extends BaseQuickAdapter<LocalVideoBean, BaseViewHolder> {

    public LocalAdapter(int layoutResId, @Nullable List<LocalVideoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalVideoBean item) {
        ImageView iv_query_local_img = helper.getView(R.id.iv_query_local_img);
        TextView tv_time_local_text = helper.getView(R.id.tv_time_local_text);
        if (item.getVideoLogo()==1) {
            tv_time_local_text.setVisibility(View.VISIBLE);
            tv_time_local_text.setText(stringForTime(item.getVideoTime()));
            Glide.with(mContext)
                    .load(Uri.fromFile(new File(item.getVideoPath())))
                    .into(iv_query_local_img);
        }else {
            // Cells are recycled, so the label must be hidden here explicitly, or a cell reused
            // from a video would keep showing the old time.
            tv_time_local_text.setVisibility(View.INVISIBLE);
            Glide.with(mContext)
                    .load(R.mipmap.camera)
                    .into(iv_query_local_img);
        }


    }

    /**
     * Formats milliseconds as mm:ss and drops whole hours. For example, 125000 ms gives 125 s,
     * which is 2 min 5 s, so the result is "02:05". An input of 3725000 ms gives 3725 s, which is
     * 62 min 5 s; minutes are taken modulo 60, so the result is also "02:05".
     */
    public String stringForTime(long timeMs) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder);
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        formatBuilder.setLength(0);
        return formatter.format("%02d:%02d", minutes, seconds).toString();
    }
}
