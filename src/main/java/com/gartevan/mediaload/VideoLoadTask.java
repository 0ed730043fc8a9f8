/*
 * Video-only counterpart of the combined loader: run() queries video files synchronously, groups
 * them with MediaListMerger.buildVideoFolders and reports the folders to the listener on the
 * thread that ran it.
 */
package com.gartevan.mediaload;

import android.content.Context;

import com.gartevan.bean.MediaFile;
import com.gartevan.callback2.OnFoldersLoadedListener;
import com.gartevan.mediaquery.MediaListMerger;
import com.gartevan.mediaquery.VideoQuery;

import java.util.ArrayList;

public class VideoLoadTask implements Runnable {

    private OnFoldersLoadedListener callback;
    private VideoQuery videoQuery;
    private Context context;

    public VideoLoadTask(Context context, OnFoldersLoadedListener callback) {
        this.context = context;
        this.callback = callback;
        this.videoQuery = new VideoQuery(context);
    }

    @Override
    public void run() {
        // The empty default keeps the merger input non-null if videoQuery is null, and a null
        // callback skips building folders at all.
        ArrayList<MediaFile> videoFiles = new ArrayList<>();
        if (videoQuery != null) {
            videoFiles = videoQuery.queryMediaFiles();
        }
        if (callback != null) {
            callback.onFoldersLoaded(MediaListMerger.buildVideoFolders(context, videoFiles));
        }
    }
}
