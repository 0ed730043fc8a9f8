/*
 * Callback interface that delivers a loaded list of media folders.
 */
package com.gartevan.callback2;

import com.gartevan.bean.MediaFolder;

import java.util.List;

/**
 * desc   :获取文件夹列表
 */
public  interface OnFoldersLoadedListener{

    void onFoldersLoaded(List<MediaFolder> mediaFolderList);
}
