package com.gartevan.mediaquery;

import android.content.Context;

import com.gartevan.bean.MediaFile;
import com.gartevan.bean.MediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups queried media into the picker's folders: first one folder with every file, then one per
 * device folder, in the order the files come (newest first). Pictures and videos are merged by
 * date, newest first.
 */
public class MediaListMerger {

    public static List<MediaFolder> buildImageFolders(Context context, ArrayList<MediaFile> images) {
        return buildFolders("全部图片", images);
    }

    public static List<MediaFolder> buildVideoFolders(Context context, ArrayList<MediaFile> videos) {
        return buildFolders("全部视频", videos);
    }

    public static List<MediaFolder> buildAllFolders(Context context, ArrayList<MediaFile> images, ArrayList<MediaFile> videos) {
        List<MediaFile> all = new ArrayList<>(images);
        all.addAll(videos);
        Collections.sort(all, new Comparator<MediaFile>() {
            @Override
            public int compare(MediaFile a, MediaFile b) {
                return Long.compare(new File(b.getPath()).lastModified(), new File(a.getPath()).lastModified());
            }
        });
        return buildFolders("图片和视频", all);
    }

    /**
     * Empty when there are no files.
     */
    private static List<MediaFolder> buildFolders(String allName, List<MediaFile> files) {
        List<MediaFolder> folders = new ArrayList<>();
        if (files.isEmpty()) {
            return folders;
        }
        folders.add(new MediaFolder(allName, new ArrayList<>(files)));
        // Keyed by the folder's path, so two folders of the same name stay apart.
        Map<String, List<MediaFile>> byFolder = new LinkedHashMap<>();
        for (MediaFile file : files) {
            String parent = new File(file.getPath()).getParent();
            List<MediaFile> list = byFolder.get(parent);
            if (list == null) {
                list = new ArrayList<>();
                byFolder.put(parent, list);
            }
            list.add(file);
        }
        for (Map.Entry<String, List<MediaFile>> entry : byFolder.entrySet()) {
            String name = entry.getKey() == null ? "" : new File(entry.getKey()).getName();
            folders.add(new MediaFolder(name, entry.getValue()));
        }
        return folders;
    }
}
