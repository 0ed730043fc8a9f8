/*
 * Binds each media folder row: file count, a cover image loaded by Glide from the first file's
 * path, and the folder name.
 */
package com.gartevan.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.MediaFolder;

import java.util.List;

public class ImageFoldersAdapter extends BaseQuickAdapter<MediaFolder,BaseViewHolder>{

    public ImageFoldersAdapter(int layoutResId, @Nullable List<MediaFolder> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaFolder item) {
        this.bindFolder(helper,item);
    }

    protected void bindFolder(BaseViewHolder helper,MediaFolder model){
        ImageView ivCover = helper.getView(R.id.iv_item_imageCover);
        // The count is the size of the folder's file list at bind time.
        helper.setText(R.id.tv_item_imageSize,Integer.toString(model.getMediaFileList().size()));
        // Expects each folder to hold at least one file, because get(0) throws
        // IndexOutOfBoundsException on an empty list.
        Glide.with(mContext).load(model.getMediaFileList().get(0).getPath()).into(ivCover);
        helper.setText(R.id.tv_item_folderName,model.getFolderName());
    }

}
