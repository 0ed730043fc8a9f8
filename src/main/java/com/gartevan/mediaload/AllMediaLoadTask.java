/*
 * Loads images and videos together: run() queries both kinds of media file, merges the two lists
 * into one folder listing with MediaListMerger.buildAllFolders and passes it to the listener. The
 * queries run synchronously, so the listener is called on whichever thread executes run().
 */
package com.gartevan.mediaload;

import android.content.Context;

import com.gartevan.bean.MediaFile;
import com.gartevan.callback2.OnFoldersLoadedListener;
import com.gartevan.mediaquery.ImageQuery;
import com.gartevan.mediaquery.MediaListMerger;
import com.gartevan.mediaquery.VideoQuery;

import java.util.ArrayList;

/**
 * Des: 加载所有的视频和图片列表
 */
public class AllMediaLoadTask implements Runnable {

    private OnFoldersLoadedListener callback;
    private ImageQuery imageQuery;
    private VideoQuery videoQuery;
    private Context context;

    public AllMediaLoadTask(Context context, OnFoldersLoadedListener callback) {
        this.context = context;
        this.callback = callback;
        this.imageQuery = new ImageQuery(context);
        this.videoQuery = new VideoQuery(context);
    }


    @Override
    public void run() {
        // Empty defaults mean that a null query field still gives the merger an empty list rather
        // than null.
        ArrayList<MediaFile> imageFiles = new ArrayList<>();
        ArrayList<MediaFile> videoFiles = new ArrayList<>();
        if (imageQuery != null) {
            imageFiles = imageQuery.queryMediaFiles();
        }
        if (videoQuery != null) {
            videoFiles = videoQuery.queryMediaFiles();
        }

        // With no callback the merge is skipped entirely, so the query results are simply dropped.
        if (callback != null) {
            callback.onFoldersLoaded(MediaListMerger.buildAllFolders(context, imageFiles, videoFiles));
        }
    }
}
