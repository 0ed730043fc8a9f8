/*
 * Binds each TCVideoFileInfo to a thumbnail loaded from its local file path. Clicks are left to
 * the adapter's child-click listener.
 */
package com.gartevan.tool.joint;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.demo.ugccommon.TCVideoFileInfo;
import com.gartevan.R;

import java.io.File;
import java.util.List;

/**
 * Thumbnails of the videos to join; a tap on one is reported as a child click on iv_joint_preview.
 */
public class JointPreviewAdapter extends BaseQuickAdapter<TCVideoFileInfo, BaseViewHolder> {

    public JointPreviewAdapter(int layoutResId, List<TCVideoFileInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TCVideoFileInfo item) {
        ImageView thumb = helper.getView(R.id.iv_joint_preview);
        // Glide decodes a preview frame from the file URI and crops it to fill the cell.
        Glide.with(mContext).load(Uri.fromFile(new File(item.getFilePath()))).centerCrop().into(thumb);
        // Registers the view for child clicks, so taps reach an item-child-click listener rather
        // than the item listener.
        helper.addOnClickListener(R.id.iv_joint_preview);
    }
}
