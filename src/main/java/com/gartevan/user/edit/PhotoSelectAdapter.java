/*
 * RecyclerView adapter for the photo grid that maps item view types 0, 1 and 2 to three layouts
 * and binds each item as a MediaFile. Only type 1 does any binding: it loads the file's path into
 * the row's imageView with Glide. Types 0 and 2 leave their layouts as inflated.
 */
package com.gartevan.user.edit;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gartevan.R;
import com.gartevan.bean.MediaFile;

import java.util.List;

public class PhotoSelectAdapter extends BaseMultiItemQuickAdapter {


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The list is untyped, so each item is cast to MediaFile, and any other item type throws
        // ClassCastException here.
        convertPhoto(helper, (MediaFile) item);
    }

    public PhotoSelectAdapter(List data) {
        super(data);
        // 0: camera entry, 1: photo, 2: video
        addItemType(0, R.layout.item_camera_photo);
        addItemType(1, R.layout.item_photo);
        addItemType(2, R.layout.item_show_video);
    }


    protected void convertPhoto(final BaseViewHolder helper, MediaFile item) {

        // Branches on the view type the base adapter assigned to this row.
        switch (helper.getItemViewType()) {
            case 0:
                break;
            case 1:

                ImageView imageView = helper.getView(R.id.imageView);
                Glide.with(mContext).load(item.getPath()).into(imageView);

                break;

            case 2:


                break;
        }


    }


}
