/*
 * Binds each GIF sticker search result to a grid cell and lets a logged-in user download that
 * sticker's zip package into a local sticker folder. When the download icon is tapped, the package
 * name is taken from the file URL and checked against the entries already listed in
 * pasterList.json. If the name is not listed, FileDownloader fetches the zip, ZipUtils extracts
 * it, and the list file is rewritten with the new entry appended. SDcardFolder is passed in by the
 * owner and is shared by the download, the extraction and the list file. It must end with a path
 * separator, because file names are concatenated onto it directly.
 */
package com.gartevan.recommend.changeface;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.common.utils.FileUtils;
import com.tencent.liteav.demo.videoediter.paster.TCPasterInfo;
import com.tencent.liteav.demo.videoediter.paster.view.PasterOperationView;
import com.gartevan.R;
import com.gartevan.bean.PasterInfo;
import com.gartevan.bean.SearchVideoBean;
import com.gartevan.network.UserManager;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.FileDownloader;
import com.gartevan.utils.ZipUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeFaceAdapter extends BaseQuickAdapter<SearchVideoBean.searchVideoList, BaseViewHolder> {


    private final String PASTER_LIST_JSON_FILE_NAME = "pasterList.json";
    private final String ANIMATED_PASTER_FOLDER_NAME = "AnimatedPaster";

    /**
     * Directory that receives the downloaded zips, their extracted folders and pasterList.json. It
     * is set once by the constructor and read inside every click handler.
     */
    public String SDcardFolder;
    Activity activity;


    public ChangeFaceAdapter(int layoutResId, @Nullable List<SearchVideoBean.searchVideoList> data, String path, Activity activity) {
        super(layoutResId, data);
        SDcardFolder = path;
        this.activity = activity;
    }

    /**
     * Runs for every bind, including recycled holders. For that reason each view's state, and the
     * download click listener, is set again here instead of only once.
     */
    @Override
    protected void convert(BaseViewHolder helper, SearchVideoBean.searchVideoList item) {

        LinearLayout chooseReplaceItem = helper.getView(R.id.choose_replace_item);
        chooseReplaceItem.setVisibility(View.VISIBLE);
        // The concatenation turns the numeric price into a String, so setText receives text to
        // display.
        helper.setText(R.id.tv_price_choose_replace_item,item.getPrice()+"");

        helper.setText(R.id.item_gif_textView, item.getTitle());

        TextView itemGifTextView = helper.getView(R.id.item_gif_textView);
        itemGifTextView.setTextColor(mContext.getResources().getColor(R.color.black));
        // INVISIBLE rather than GONE, so the title is hidden but still reserves its space in the
        // cell layout.
        itemGifTextView.setVisibility(View.INVISIBLE);

        ImageView imageView = helper.getView(R.id.item_gif_imageview);


        RelativeLayout materialRl = helper.getView(R.id.material_rl);
        materialRl.setBackgroundColor(mContext.getResources().getColor(R.color.chartle_e6ebe5));


        helper.addOnClickListener(R.id.charlet_download_img);
        ImageView charletDownloadImg = helper.getView(R.id.charlet_download_img);
        charletDownloadImg.setVisibility(View.VISIBLE);


        Log.e("ChangeFaceAdapter:", item.getGifUrl());

        // SOURCE caching keeps the original GIF data on disk, so rebinding a recycled cell reloads
        // the animation without fetching it again.
        Glide.with(mContext)
                .load(item.getGifUrl())
                .asGif()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .into(imageView);


        // The listener captures this bind's item and helper. A tap therefore always acts on the
        // item currently shown in the holder.
        charletDownloadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("fileurl22222", item.getFilesUrl() + "-----------");

                // Without a login, no file is touched: a toast is shown and LoginActivity is
                // opened.
                if (UserManager.getInstance().isLoggedIn()) {
                    String filesUrl = item.getFilesUrl();
                    // The package name is the last URL segment without its .zip suffix. For
                    // example, a URL ending in /stickers/cat.zip gives zipFileName "cat.zip" and
                    // packName "cat".
                    String[] split = filesUrl.split("/");
                    String zipFileName = split[split.length - 1];

                    String packName = zipFileName.replaceAll(".zip", "");
                    // Reads the entries already recorded in pasterList.json; a missing or empty
                    // file yields an empty list. A name equal to packName means the package is
                    // already present, so a toast is shown and nothing is downloaded.
                    List<TCPasterInfo> infoList = getPasterInfoList(PasterOperationView.TYPE_CHILD_VIEW_ANIMATED_PASTER, SDcardFolder, PASTER_LIST_JSON_FILE_NAME);
                    for (int i = 0; i < infoList.size(); i++) {
                        Log.e("zh11", infoList.get(i).getName() + "-----------" + packName);
                        if (infoList.get(i).getName().equals(packName)) {
                            havaLoad();
                            return;
                        }

                    }
                    // The progress bar belongs to this holder's cell. It is shown with a range of
                    // 0 to 100 and hidden again on every outcome of the download.
                    ProgressBar pb_dialog = helper.getView(R.id.pb_dialog);
                    pb_dialog.setVisibility(View.VISIBLE);
                    pb_dialog.setMax(100);
                    // Downloads the zip into SDcardFolder. The three callbacks update this cell's
                    // progress bar and, on success, the local list file.
                    FileDownloader.getInstance().download(item.getFilesUrl(), SDcardFolder, new FileDownloader.DownloadListener() {
                        @Override
                        public void onDownloadSuccess(String path) {
                            Log.e("zh", "path:" + path);
                            // Extracts into the same folder, so the package's files land in
                            // SDcardFolder next to pasterList.json. A result of 0 is treated as
                            // success; any other code hides the bar, shows a toast and leaves the
                            // list file unchanged.
                            int code = ZipUtils.unzip(new File(path), SDcardFolder);
                            PasterInfo pasterInfo = new PasterInfo();
                            if (code == 0) {
                                // The existing entries must be read before makeFilePath below
                                // recreates the file empty. Reading them afterwards would lose
                                // every earlier entry.
                                List<PasterInfo.PasterInfoBean> pasterInfoBeanList = getPasterInfoList(SDcardFolder, PASTER_LIST_JSON_FILE_NAME);
                                PasterInfo.PasterInfoBean infoBean = new PasterInfo.PasterInfoBean();
                                infoBean.setName(packName);
                                // When the preview URL contains "gif", that URL itself becomes the
                                // icon. Otherwise the icon is the first frame inside the extracted
                                // folder, for example "cat/0001.png", relative to SDcardFolder.
                                if(item.getGifUrl().indexOf("gif")>-1) {
                                    infoBean.setIconPath(item.getGifUrl());
                                }else {
                                    infoBean.setIconPath(packName + "/0001.png");
                                }

                                pasterInfoBeanList.add(infoBean);
                                pasterInfo.setPasterList(pasterInfoBeanList);
                            } else {
                                pb_dialog.setVisibility(View.GONE);
                                Toast.makeText(mContext, "下载失败", Toast.LENGTH_LONG).show();
                                return;
                            }

                            // Serialises the whole list, old entries plus the new one, as a single
                            // JSON document. That is the shape the two getPasterInfoList methods
                            // read back under "pasterList".
                            Gson gson = new Gson();
                            String str = gson.toJson(pasterInfo);

                            Log.e("zh", str + "------------");

                            String pasterJsonFilePath = SDcardFolder;
                            // makeFilePath deletes and recreates the file empty. So file.length()
                            // below is 0, and the write replaces the whole contents instead of
                            // appending to them.
                            makeFilePath(pasterJsonFilePath, PASTER_LIST_JSON_FILE_NAME);
                            pasterJsonFilePath = pasterJsonFilePath + PASTER_LIST_JSON_FILE_NAME;
                            RandomAccessFile randomAccessFile = null;
                            try {
                                File file = new File(pasterJsonFilePath);
                                // Mode "rwd" writes file content synchronously to storage, so the
                                // list is on disk before the event below is posted.
                                randomAccessFile = new RandomAccessFile(file, "rwd");
                                randomAccessFile.seek(file.length());
                                randomAccessFile.write(str.getBytes());
                                randomAccessFile.close();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            } finally {
                                if (randomAccessFile != null) {
                                    try {
                                        randomAccessFile.close();
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                            // Publishes the same JSON string through EventBusUtil, tagged with the
                            // code 4, once the file write has been attempted.
                            EventBusUtil.postInfoEvent(4, str);
                            pb_dialog.setVisibility(View.GONE);
                            loadSucceed();

                        }

                        @Override
                        public void onDownloading(int progress) {
                            // The progress value is shown directly against the maximum of 100 set
                            // above.
                            pb_dialog.setProgress(progress);
                        }

                        @Override
                        public void onDownloadFailed() {
                            pb_dialog.setVisibility(View.GONE);
                            Toast.makeText(mContext, "下载失败", Toast.LENGTH_LONG).show();
                        }
                    });


                } else {
                    // Shown to a user who is not logged in, followed by opening the login screen.
                    Toast.makeText(activity, "暂无权限，请先登录！", Toast.LENGTH_LONG).show();
                    com.blankj.utilcode.util.ActivityUtils.startActivity(new Intent(activity, LoginActivity.class));
                }
            }
        });
    }

    private void havaLoad() {
        Toast.makeText(mContext, "已下载过此素材", Toast.LENGTH_LONG).show();
    }

    /**
     * Parses the file at filePath + pasterListConfigName, which must be an object holding a
     * "pasterList" array of objects with "name" and "icon". Each icon is prefixed with filePath,
     * so a stored "cat/0001.png" becomes an absolute path under the folder. A missing or empty
     * file returns an empty list. A JSON error returns the entries parsed before the failure.
     */
    private List<TCPasterInfo> getPasterInfoList(int animateType, String filePath, String pasterListConfigName) {
        String filePathConfig = filePath + pasterListConfigName;
        List<TCPasterInfo> result = new ArrayList<TCPasterInfo>();

        try {
            String jsonString = FileUtils.getJsonFromFile(filePathConfig);
            if (TextUtils.isEmpty(jsonString)) {
                TXCLog.e(TAG, "getPasterInfoList, jsonString is empty");
                return result;
            } else {
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray jsonArray = jsonObject.getJSONArray("pasterList");

                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    TCPasterInfo pasterInfo = new TCPasterInfo();
                    pasterInfo.setName(obj.getString("name"));
                    pasterInfo.setIconPath(filePath + obj.getString("icon"));
                    pasterInfo.setPasterType(animateType);
                    result.add(pasterInfo);
                }

                return result;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            return result;
        }
    }

    /**
     * Always leaves an empty file at filePath + fileName, deleting any existing one first. The
     * File object is returned even if creation threw, because the exception is only printed.
     */
    private File makeFilePath(String filePath, String fileName) {
        File file = null;

        try {
            file = new File(filePath + fileName);
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            } else {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    private void loadSucceed() {
        Toast.makeText(mContext, "下载成功", Toast.LENGTH_LONG).show();
    }

    /**
     * Reads the same "pasterList" file but keeps each icon string exactly as stored. Entries
     * written back by the download handler therefore keep their relative form and are not prefixed
     * twice. The empty-file and JSON-error cases behave as in the overload above.
     */
    private List<PasterInfo.PasterInfoBean> getPasterInfoList(String filePath, String pasterListConfigName) {
        String filePathConfig = filePath + pasterListConfigName;
        List<PasterInfo.PasterInfoBean> result = new ArrayList<PasterInfo.PasterInfoBean>();

        try {
            String jsonString = FileUtils.getJsonFromFile(filePathConfig);
            if (TextUtils.isEmpty(jsonString)) {
                TXCLog.e(TAG, "getPasterInfoList, jsonString is empty");
                return result;
            } else {
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray jsonArray = jsonObject.getJSONArray("pasterList");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    PasterInfo.PasterInfoBean pasterInfo = new PasterInfo.PasterInfoBean();
                    pasterInfo.setName(obj.getString("name"));
                    pasterInfo.setIconPath(obj.getString("icon"));
                    result.add(pasterInfo);
                }
                return result;
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            return result;
        }
    }
}
