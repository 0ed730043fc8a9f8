// Stand-in for the video SDK demo's caption bubble list: the app's "bubble" asset folder is copied beside the other
// materials and its bubbleList.json is read; pictures are taken from the assets (or from a file path).
// bubbleList.json: {"bubbleList":[{"iconPath":"..","bubblePath":"..","width":0,"height":0,"defaultSize":40,
// "rect":[left,top,right,bottom]}]}, paths relative to the bubble folder.
package com.tencent.liteav.demo.videoediter.bubble.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.liteav.demo.common.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TCBubbleManager {
    private static final String FOLDER = "bubble";
    private static final String LIST_FILE = "bubbleList.json";
    private static TCBubbleManager sInstance;
    private final Context mContext;

    private TCBubbleManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized TCBubbleManager getInstance(Context context) {
        if (sInstance == null) sInstance = new TCBubbleManager(context);
        return sInstance;
    }

    /** The bubble styles in list order; empty when there is no list. */
    public List<TCBubbleInfo> loadBubbles() {
        List<TCBubbleInfo> list = new ArrayList<>();
        String folder = mContext.getExternalFilesDir(null) + File.separator + FOLDER + File.separator;
        if (!new File(folder + LIST_FILE).exists()) {
            FileUtils.copyFilesFromAssets(mContext, FOLDER, folder);
        }
        String json = FileUtils.getJsonFromFile(folder + LIST_FILE);
        if (TextUtils.isEmpty(json)) return list;
        try {
            JSONArray array = new JSONObject(json).getJSONArray("bubbleList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                TCBubbleInfo info = new TCBubbleInfo();
                info.setIconPath(FOLDER + "/" + item.optString("iconPath"));
                info.setBubblePath(item.has("bubblePath") ? FOLDER + "/" + item.getString("bubblePath") : null);
                info.setWidth(item.optInt("width"));
                info.setHeight(item.optInt("height"));
                info.setDefaultSize(item.optInt("defaultSize", 40));
                JSONArray rect = item.optJSONArray("rect");
                if (rect != null && rect.length() == 4) {
                    info.setRect((float) rect.getDouble(0), (float) rect.getDouble(1), (float) rect.getDouble(2), (float) rect.getDouble(3));
                }
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The picture at an asset path (or, failing that, a file path); null when there is none. */
    public Bitmap getBitmapFromAssets(String path) {
        if (TextUtils.isEmpty(path)) return null;
        try (InputStream in = mContext.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return BitmapFactory.decodeFile(path);
        }
    }
}
