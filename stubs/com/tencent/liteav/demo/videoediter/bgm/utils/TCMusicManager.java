// Stand-in for the video SDK demo's music lister: the device's audio files from MediaStore.
package com.tencent.liteav.demo.videoediter.bgm.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.tencent.liteav.demo.common.utils.TCUtils;
import com.tencent.liteav.demo.ugccommon.TCBGMInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TCMusicManager {
    private static TCMusicManager sInstance;
    private final Context mContext;

    private TCMusicManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized TCMusicManager getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) sInstance = new TCMusicManager(context);
        return sInstance;
    }

    /** Music files whose file can be read, by title. */
    public List<TCBGMInfo> getAllMusic() {
        List<TCBGMInfo> list = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION};
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        if (cursor == null) return list;
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).canRead()) continue;
                TCBGMInfo info = new TCBGMInfo();
                info.setPath(path);
                info.setSongName(cursor.getString(1));
                info.setSingerName(cursor.getString(2));
                info.setDuration(cursor.getLong(3));
                info.setFormatDuration(TCUtils.duration(info.getDuration()));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
