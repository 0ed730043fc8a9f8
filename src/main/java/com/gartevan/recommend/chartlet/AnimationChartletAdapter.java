/*
 * Binds each sticker search result to a grid cell: it loads a preview image with Glide and sets
 * the cell label to "下载" or "已下载". For type 2 it shows the GIF preview and matches on the zip file
 * name. For any other type it shows the cover image and matches on the PNG file name. The label is
 * chosen by comparing that name with the entries in pasterList.json under SDcardFolder. The
 * fragment rewrites that file after a download, so the labels follow what is on disk.
 */
package com.gartevan.recommend.chartlet;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.common.utils.FileUtils;
import com.tencent.liteav.demo.videoediter.paster.TCPasterInfo;
import com.gartevan.R;
import com.gartevan.bean.SearchVideoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnimationChartletAdapter extends BaseQuickAdapter<SearchVideoBean.searchVideoList, BaseViewHolder> {

    /**
     * SDcardFolder must end with a path separator, because the JSON path and icon paths are built
     * by plain string concatenation.
     */
    public AnimationChartletAdapter(int layoutResId, @Nullable List<SearchVideoBean.searchVideoList> data, String SDcardFolder, int type) {

        super(layoutResId, data);
        this.SDcardFolder = SDcardFolder;
        this.type = type;
    }

    private String TAG = "AnimationChartletAdapter";
    public String SDcardFolder;
    public int type; //2为动图
    private final String PASTER_LIST_JSON_FILE_NAME = "pasterList.json"; //贴纸json文件名
    @Override
    protected void convert(BaseViewHolder helper, SearchVideoBean.searchVideoList item) {
        TextView tx = helper.getView(R.id.charlet_item_tx);
        ImageView img = helper.getView(R.id.charlet_item_img);
        String paster;
        if (type == 2) {
            Glide.with(mContext).load(item.getGifUrl())
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(img);
            // Takes the last path segment of the files URL and removes its extension, so a segment
            // "cat.zip" gives the name "cat". The fragment derives the same name when it stores a
            // download.
            paster = item.getFilesUrl().split("/")[item.getFilesUrl().split("/").length-1].replaceAll(".zip","");
        } else {
            Glide.with(mContext).load(item.getCoverUrl())
                    .into(img);
            paster = item.getCoverUrl().split("/")[item.getCoverUrl().split("/").length-1].replaceAll(".png","");

        }
        // The JSON file is read again for every bound cell, so a change written by the fragment
        // shows up on the next notifyDataSetChanged.
        List<TCPasterInfo> mTCPasterInfoList = getPasterInfoList(type, SDcardFolder, PASTER_LIST_JSON_FILE_NAME);
        tx.setText("下载");
        // The loop does not stop at the first match; one matching entry is enough to set the
        // label.
        for (int i = 0; i < mTCPasterInfoList.size(); i++) {
            Log.e("zh",mTCPasterInfoList.get(i).getName());
            if (mTCPasterInfoList.get(i).getName().equals(paster)){
                tx.setText("已下载");
            }

        }


    }
    //获取本地的下载好的表情包
    private List<TCPasterInfo> getPasterInfoList(int pasterType, String strFolder, String strJsonName) {
        // Builds the list from the "pasterList" array of the JSON file. A missing or empty file
        // gives an empty list, so every cell keeps the "下载" label.
        String strJsonPath = strFolder + strJsonName;
        List<TCPasterInfo> list = new ArrayList<>();
        try {
            final String jsonString = FileUtils.getJsonFromFile(strJsonPath);
            if (TextUtils.isEmpty(jsonString)) {
                TXCLog.e(TAG, "getPasterInfoList, jsonString is empty");
                return list;
            }

            final JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArrayPasterList = jsonObject.getJSONArray("pasterList");
            for (int i = 0; i < jsonArrayPasterList.length(); i++) {
                final JSONObject jsonItem = jsonArrayPasterList.getJSONObject(i);
                TCPasterInfo pasterInfo = new TCPasterInfo();
                pasterInfo.setName(jsonItem.getString("name"));
                // The icon value is prefixed with the folder, so it becomes a full path. The
                // fragment's own reader keeps it as stored.
                pasterInfo.setIconPath(strFolder + jsonItem.getString("icon"));
                pasterInfo.setPasterType(pasterType);
                list.add(pasterInfo);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return list;
    }


}
