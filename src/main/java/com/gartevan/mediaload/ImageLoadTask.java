/*
 * Image-only counterpart of the combined loader: run() queries image files synchronously, groups
 * them with MediaListMerger.buildImageFolders and reports the folders to the listener on the
 * thread that ran it.
 */
package com.gartevan.mediaload;

import android.content.Context;

import com.gartevan.bean.MediaFile;
import com.gartevan.callback2.OnFoldersLoadedListener;
import com.gartevan.mediaquery.ImageQuery;
import com.gartevan.mediaquery.MediaListMerger;

import java.util.ArrayList;

public class ImageLoadTask implements Runnable {

    private OnFoldersLoadedListener callback;
    private ImageQuery imageQuery;
    private Context context;

    public ImageLoadTask(Context context, OnFoldersLoadedListener callback) {
        this.context = context;
        this.callback = callback;
        this.imageQuery = new ImageQuery(context);
    }

    @Override
    public void run() {
        // The empty default keeps the merger input non-null if imageQuery is null, and a null
        // callback skips building folders at all.
        ArrayList<MediaFile> imageFiles = new ArrayList<>();
        if (imageQuery != null) {
            imageFiles = imageQuery.queryMediaFiles();
        }
        if (callback != null) {
            callback.onFoldersLoaded(MediaListMerger.buildImageFolders(context, imageFiles));
        }
    }
}
