/*
 * Binds StorageVideoBean items into grid cells. Each cell gets a Glide thumbnail loaded from the
 * local file and a duration read by synchronously preparing a MediaPlayer on that file. Its
 * selection icon follows the bean's select flag. The icon is registered as a child view, so taps
 * on it reach the fragment's onItemChildClick.
 */
package com.gartevan.tool;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.common.utils.TCUtils;
import com.gartevan.R;
import com.gartevan.bean.StorageVideoBean;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class StorageVideoAdapter extends BaseQuickAdapter {

    private boolean unselectedMode = false;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        // Items are stored untyped, so each one is cast to StorageVideoBean here.
        bindVideo(helper, (StorageVideoBean) item);
    }

    public StorageVideoAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);

    }

    protected void bindVideo(BaseViewHolder helper, StorageVideoBean item) {

        ImageView cover = helper.getView(R.id.iv_storage_video_thumb);
        TextView timeTv = helper.getView(R.id.tv_storage_video_duration);

        // Takes the path from the bean at the holder's layout position in the adapter data.
        String url = ((StorageVideoBean) getData().get(helper.getLayoutPosition())).getVideoUrl();
        // Uri.fromFile turns the absolute path into a file URI for Glide.
        Glide.with(mContext).load(Uri.fromFile(new File(url))).into(cover);

        // Each file is prepared synchronously to read its duration. If a file fails, the duration
        // text is cleared and the cell still binds.
        android.media.MediaPlayer mediaPlayer = new android.media.MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            int duration = mediaPlayer.getDuration();
            // getDuration returns milliseconds, and the integer division drops the remainder; for
            // example, 83500 ms becomes 83 seconds before formatting.
            timeTv.setText(TCUtils.formattedTime(duration / 1000));
        } catch (IOException e) {
            e.printStackTrace();
            timeTv.setText("");
        } finally {
            // Releasing in finally frees the player on both paths. Exceptions other than
            // IOException still propagate after the release.
            mediaPlayer.release();
        }

        // Marks the icon as a child view so that BaseQuickAdapter sends its taps to the
        // child-click listener instead of the item click.
        helper.addOnClickListener(R.id.iv_storage_video_selected);
        ImageView select = helper.getView(R.id.iv_storage_video_selected);
        select.setImageResource(unselectedMode ? R.mipmap.unselect : R.mipmap.selected);
        // The icon that ends up shown depends only on the bean's select flag.
        if (item.isSelect()) {
            select.setImageResource(R.mipmap.selected);
        } else {
            select.setImageResource(R.mipmap.unselect);
        }

    }

}
