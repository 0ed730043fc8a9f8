/*
 * Binds each homepage video item to a list row that plays its GIF and shows its title, and, when
 * built with flag 1, also shows a price and a download button. A click from a logged-in user
 * stores the item and row in shared fields and posts a view request. The reply records purchase
 * state, seller and price, then buys the material when the user's beans cover the price, opens a
 * top-up dialog when they don't, or downloads at once for material the user owns or has already
 * bought. Items of class "background" download as a single file, and every other class downloads
 * an archive that is unzipped in place. Each download goes into a folder named by the video id
 * under StorageConfig.pendingPath and drives the row's progress bar.
 */
package com.gartevan.recommend.recommended;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.liteav.demo.common.utils.FileUtils;
import com.tencent.liteav.demo.videoediter.paster.TCPasterInfo;
import com.gartevan.R;
import com.gartevan.bean.HomepageVideoListBean;
import com.gartevan.bean.PasterInfo;
import com.gartevan.bean.VideoViewBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.user.VipActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.FileDownloader;
import com.gartevan.utils.FileUtil2;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ZipUtils;
import com.gartevan.view.SelectVideoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GifAdapter extends BaseQuickAdapter<HomepageVideoListBean.homePageVideoListBean,BaseViewHolder> {
    /**
     * Row whose pb_dialog progress bar the download methods show. It is set in initInformation,
     * and each network reply puts it back before it starts a download.
     */
    BaseViewHolder helper;
    /**
     * Used for toasts, starting LoginActivity and VipActivity, building the top-up dialog and
     * binding each request's lifecycle through RxTransformers.bindActivity.
     */
    Activity activity;
    /**
     * isBuy, sellerUserId and isMyself are filled from the latest view reply. sellerUserId is
     * later sent with the order, and isMyself is true when the seller id equals the current user
     * id, which skips the purchase step.
     */
    private String isBuy;
    private String sellerUserId;
    private boolean isMyself;

    /**
     * Overwritten on every download click and read later inside network callbacks. Each reply
     * first puts back the item and row of its own request.
     */
    HomepageVideoListBean.homePageVideoListBean VideoBean;
    public static final String URL = "http://203.0.113.10/";
    public String SDcardFolder;
    private File videoFile;
    private final String PASTER_LIST_JSON_FILE_NAME = "pasterList.json";
    /**
     * Only the value 1 turns on the price row and download button in convert; any other value
     * hides both.
     */
    private int flag = 0;
    private boolean isCompound = false;
    /**
     * Price text from the last view reply. It is compared with the bean balance and sent unchanged
     * as the order's price field.
     */
    String price = "";

    public GifAdapter(int layoutResId, @Nullable List<HomepageVideoListBean.homePageVideoListBean> data,String SDcardFolder,int flag,Activity activity) {
        super(layoutResId, data);
        this.SDcardFolder= SDcardFolder;
        this.flag = flag;
        this.activity = activity;
    }
    @Override
    protected void convert(BaseViewHolder helper, HomepageVideoListBean.homePageVideoListBean item) {
        LinearLayout choose_replace_item = helper.getView(R.id.choose_replace_item);
        helper.setText(R.id.item_gif_textView, item.getTitle());
        ImageView imageView = helper.getView(R.id.item_gif_imageview);
        ImageView download = helper.getView(R.id.charlet_download_img);
        Log.e("GifAdapter:",item.getGifUrl());
        // asGif decodes the URL as an animated GIF, and DiskCacheStrategy.SOURCE keeps the
        // original downloaded data in Glide's disk cache, so a rebound row can load it from disk.
        Glide.with(mContext).load(item.getGifUrl()).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).into(imageView);
        if (flag == 1) {
            choose_replace_item.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_price_choose_replace_item,""+item.getPrice());
            download.setVisibility(View.VISIBLE);
            // The icon follows the item's own ifBuy text: only "false" shows the plain download
            // image, and any other value shows the second image.
            if (item.getIfBuy().equals("false")){
                download.setImageResource(R.mipmap.charlet_download);
            }else {
                download.setImageResource(R.mipmap.charlet_download2);
            }
            // Rows are recycled, so each bind replaces the listener with one that captures this
            // bind's item and holder.
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (UserManager.getInstance().isLogin()) {
                        // The shared field has to be set before initInformation runs, because that
                        // method reads VideoBean to build its request.
                        VideoBean = item;
                        // Element items whose files URL is empty or "doing" are skipped: no
                        // request is sent and the icon is left as it is.
                        if (item.getClassId().equals("element")&& (item.getFilesUrl().equals("")||item.getFilesUrl().equals("doing"))){
                            return;
                        }
                        initInformation(helper);

                        // The icon switches as soon as the request is sent, before any reply
                        // arrives.
                        download.setImageResource(R.mipmap.charlet_download2);
                    } else {
                        // Without a login, the row's price area is hidden, a toast is shown and
                        // LoginActivity is started.
                        choose_replace_item.setVisibility(View.GONE);
                        Toast.makeText(activity, "暂无权限，请先登录！", Toast.LENGTH_LONG).show();
                        ActivityUtils.startActivity(new Intent(activity, LoginActivity.class));
                    }
                }
            });
        } else {
            choose_replace_item.setVisibility(View.GONE);
            download.setVisibility(View.GONE);
        }
    }

    private List<PasterInfo.PasterInfoBean> getPasterInfoList(String directoryPath, String jsonName) {
        String jsonPath = directoryPath + jsonName;
        List<PasterInfo.PasterInfoBean> pasterInfoList = new ArrayList();

        try {
            String jsonString = FileUtils.getJsonFromFile(jsonPath);
            if (TextUtils.isEmpty(jsonString)) {
                TXCLog.e(TAG, "getPasterInfoList, jsonString is empty");
                return pasterInfoList;
            } else {
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray jsonArray = jsonObject.getJSONArray("pasterList");

                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject itemInfo = jsonArray.getJSONObject(i);
                    PasterInfo.PasterInfoBean pasterInfo = new PasterInfo.PasterInfoBean();
                    pasterInfo.setName(itemInfo.getString("name"));
                    pasterInfo.setIconPath(itemInfo.getString("icon"));
                    pasterInfoList.add(pasterInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pasterInfoList;
    }

    private List<TCPasterInfo> getPasterInfoList(int pasterType, String baseDir, String jsonName) {
        String jsonPath = baseDir + jsonName;
        List<TCPasterInfo> pasterInfoList = new ArrayList();

        try {
            String jsonString = FileUtils.getJsonFromFile(jsonPath);
            if (TextUtils.isEmpty(jsonString)) {
                TXCLog.e(TAG, "getPasterInfoList, jsonString is empty");
                return pasterInfoList;
            } else {
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONArray jsonArray = jsonObject.getJSONArray("pasterList");

                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject itemInfo = jsonArray.getJSONObject(i);
                    TCPasterInfo tcPasterInfo = new TCPasterInfo();
                    tcPasterInfo.setName(itemInfo.getString("name"));
                    tcPasterInfo.setIconPath(baseDir + itemInfo.getString("icon"));
                    tcPasterInfo.setPasterType(pasterType);
                    pasterInfoList.add(tcPasterInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pasterInfoList;
    }
    /**
     * Shown whenever a download is skipped because the material's folder or name already exists
     * under pendingPath.
     */
    private void havaLoad(){
        Toast.makeText(mContext, "已下载过此素材", Toast.LENGTH_LONG).show();
    }
    /**
     * Deleting savaPath removes the partial download, so on a later click the name check in
     * initInformation no longer finds this videoId.
     */
    private void loadFailed(ProgressBar pb_Dialog, String savaPath){
        pb_Dialog.setVisibility(View.GONE);
        FileUtil2.getInstance().deleteRecursive(new File(savaPath));
        Toast.makeText(mContext, "下载失败", Toast.LENGTH_LONG).show();
    }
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

    /**
     * Called after a video file finishes or an archive unzips with code 0. It also posts info
     * event 0x9958 with an empty payload through EventBusUtil.
     */
    private void loadSucceed(){
        Toast.makeText(mContext, "下载成功", Toast.LENGTH_LONG).show();
        EventBusUtil.postInfoEvent( 0x9958, "");
    }
    /**
     * Sends a material order for the current VideoBean, using the sellerUserId and price stored by
     * the view reply, so it has to run after initInformation's reply has set them.
     */
    private void buyOrder() {
        String uid = UserManager.getInstance().getUserId();
        // Snapshot taken at call time. disposeDown and the download methods read only the shared
        // fields, so the reply has to restore this item and row for the download to reach the
        // right folder and progress bar.
        final HomepageVideoListBean.homePageVideoListBean bean = VideoBean;
        final BaseViewHolder holder = helper;
        Gson gson = new Gson();
        Map timeParams = new HashMap();
        timeParams.put("appID", CommonParams.appPackageName);
        timeParams.put("timeStamp", CommonParams.timeStamp);
        timeParams.put("langID", CommonParams.language);
        timeParams.put("userId", uid);
        timeParams.put("videoId", VideoBean.getVideoId());
        timeParams.put("sellerUserId", sellerUserId);
        timeParams.put("price", price);

        String json = gson.toJson(timeParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // onSuccess is the only overridden path, so the download starts only after the order
        // succeeds.
        ApiClient2.api().newMaterialOrder(requestBody).compose(RxTransformers.bindActivity(activity)).subscribe(new RxCallback<Object>(activity) {
            @Override
            public void onSuccess(Object o, String s) {
                VideoBean = bean;
                helper = holder;
                disposeDown();
            }
        });
    }


    /**
     * Picks the download by class: "background" fetches videoUrl as a single file, and every other
     * class fetches filesUrl as an archive. Both go into pendingPath/videoId. A false result from
     * makeDirectory is treated as already downloaded and only shows the toast.
     */
    private void disposeDown() {
        boolean ifExist = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
        if (VideoBean.getClassId().equals("background")){
            if (ifExist) {
                DownLoadVideoUrl(VideoBean.getVideoUrl(), StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
            }else {
                havaLoad();
            }
        }else {
            if (ifExist) {
                DownLoadFilesUrl(VideoBean.getFilesUrl(), StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
            }else {
             havaLoad();
            }
        }

    }

    /**
     * Posts a view request for VideoBean, and its reply decides whether to buy, ask for a top-up
     * or download. The parameter is stored in the helper field at once and is also captured for
     * the reply.
     */
    private void initInformation( BaseViewHolder helper){
        this.helper = helper;
        final HomepageVideoListBean.homePageVideoListBean bean = VideoBean;
        String uid = UserManager.getInstance().getUserId();
        Gson gson = new Gson();
        Map timeParams = new HashMap();
        timeParams.put("appID", CommonParams.appPackageName);
        timeParams.put("timeStamp", CommonParams.timeStamp);
        timeParams.put("langID", CommonParams.language);
        timeParams.put("userId", uid);
        timeParams.put("videoId", VideoBean.getVideoId());
        timeParams.put("videoUserId", VideoBean.getVideoUserId());
        String json = gson.toJson(timeParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiClient2.api().newVideoView(requestBody).compose(RxTransformers.bindActivity(activity)).subscribe(new RxBeanCallback<VideoViewBean>(activity) {
            @Override
            public void onSuccess(VideoViewBean videoViewBean) {
                // A null reply ends the click with no download and no message.
                if (videoViewBean == null) {
                    return;
                }
                VideoBean = bean;
                GifAdapter.this.helper = helper;
                isBuy = videoViewBean.getIfBuy();
                Log.e(GifAdapter.TAG, "isBuy："+isBuy);
                sellerUserId = videoViewBean.getSellerUserId();
                // For element items, the reply's audio URL is written into the global
                // StorageConfig.selectedAudioPath. The "" prefix turns a null URL into the text
                // "null" instead of a null value.
                if (VideoBean.getClassId().equals("element")){
                    StorageConfig.selectedAudioPath =""+videoViewBean.getAudioUrl();
                }
                if (sellerUserId.equals(uid)) {
                    isMyself = true;
                } else {
                    isMyself = false;
                }
                 // Stored before the branches below so that buyOrder can send it.
                 price = videoViewBean.getPrice();
                if (!isCompound) {
                    //下载了素材 判断 是否登录
                    if (UserManager.getInstance().isLogin()) {
                        //登录 判断是否是自己的
                        if (!isMyself) {
                            //是否买过
                            int beansBalance = UserDetailManager.getInstance().getUserDetailInfo().getBeansBalance();
                            // Example: a price of "30" with a balance of 50 buys at once, while a
                            // balance of 20 opens the top-up dialog instead. The price text has to
                            // parse as an int.
                            if (isBuy.equals("false")) {
                                Log.e("price", Integer.parseInt(videoViewBean.getPrice())+"--------");
                                if (Integer.parseInt(videoViewBean.getPrice()) <= beansBalance){
                                    //直接购买
                                   buyOrder();
                                }else {
                                    //余额不足
                                   DeficiencyDialog();
                                }
                            }else {
                                //买过直接下载
                                List<String> fileNames = FileUtil2.getInstance().listFileNames(StorageConfig.pendingPath);
                                // Bought items are matched by name: any entry under pendingPath
                                // equal to the videoId counts as downloaded, and the click ends
                                // with the toast.
                                for (int i = 0; i < fileNames.size(); i++) {
                                    if (fileNames.get(i).equals(VideoBean.getVideoId())){
                                        //存在
                                        if (VideoBean.getClassId().equals("background")) {
                                            havaLoad();
                                        }else {
                                            //element
                                            havaLoad();
                                        }
                                        return;
                                    }
                                }
                                // A download starts only when makeDirectory returns true;
                                // otherwise the click ends without a message.
                                boolean ifExist = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                if (VideoBean.getClassId().equals("background")){
                                    if (ifExist) {
                                        DownLoadVideoUrl(VideoBean.getVideoUrl(), StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                    }
                                }else {
                                    if (ifExist) {
                                        DownLoadFilesUrl(VideoBean.getFilesUrl(), StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                    }
                                }

                            }
                        } else {
                            //自己的直接下载
                            List<String> fileNames = FileUtil2.getInstance().listFileNames(StorageConfig.pendingPath);
                            // Same name check as for bought items. The user's own material is
                            // never ordered or charged.
                            for (int i = 0; i < fileNames.size(); i++) {
                                if (fileNames.get(i).equals(VideoBean.getVideoId())){
                                    //存在
                                    if (VideoBean.getClassId().equals("background")) {
                                        havaLoad();
                                    }else {
                                        //element
                                        havaLoad();
                                    }
                                    return;
                                }
                            }
                            boolean ifExist = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                            if (VideoBean.getClassId().equals("background")){
                                if (ifExist) {
                                    DownLoadVideoUrl(VideoBean.getVideoUrl(), StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                }
                            }else {
                                if (ifExist) {
                                    DownLoadFilesUrl(VideoBean.getFilesUrl(), StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Downloads the video file into dirPath. Success hides the bar and reports through
     * loadSucceed, while failure hides the bar and deletes dirPath without showing a toast.
     */
    private void DownLoadVideoUrl(String videoPath,String dirPath) {
        // The bar belongs to whichever row helper holds when this runs, which is why callers
        // restore helper first.
        ProgressBar pb_Dialog = helper.getView(R.id.pb_dialog);
        pb_Dialog.setVisibility(View.VISIBLE);
        // A maximum of 100 treats onDownloading values as percentages, so a progress of 40 fills
        // the bar to 40%.
        pb_Dialog.setMax(100);
        FileDownloader.getInstance().download(videoPath, dirPath, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                pb_Dialog.setVisibility(View.GONE);

                loadSucceed();
            }

            @Override
            public void onDownloading(int progress) {
                pb_Dialog.setProgress(progress);
                Log.e("zh", "LoadVideo:" + progress);
            }

            @Override
            public void onDownloadFailed() {
                pb_Dialog.setVisibility(View.GONE);
                FileUtil2.getInstance().deleteRecursive(new File(dirPath));
            }
        });
    }
    /**
     * Shown when the price exceeds the bean balance. The confirm button opens VipActivity, and
     * both buttons dismiss the dialog.
     */
    private void DeficiencyDialog(){
        SelectVideoDialog videoDialog = new SelectVideoDialog(activity);
        videoDialog.setDownloadText("去查看");
        //来豆不足。点击去查看跳转到会员页面
        videoDialog.setMessage("来豆不足，您可以做任务赚取来豆或购买会员").setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
            @Override
            public void onDownloadClick() {
                ActivityUtils.startActivity(new Intent(activity, VipActivity.class));
                videoDialog.dismiss();
            }

            @Override
            public void cancelBnClick() {
                videoDialog.dismiss();
            }
        }).show();
    }

    /**
     * The archive is downloaded into savaPath and unzipped into the same folder. Only unzip code 0
     * reports success; any other code, an exception or a failed download hides the bar, removes
     * the folder and reports failure.
     */
    private void DownLoadFilesUrl(String videoPath,String savaPath) {
        ProgressBar pb_Dialog = helper.getView(R.id.pb_dialog);
        pb_Dialog.setVisibility(View.VISIBLE);
        pb_Dialog.setMax(100);
        FileDownloader.getInstance().download(videoPath, savaPath, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                Log.e("zh", path);
                try {
                    Log.e("zh", "mAnimatedPasterSDcardFolder:" + savaPath);
                    // The archive at path is extracted into savaPath, so when loadFailed deletes
                    // savaPath it also removes anything already extracted.
                    int errCode = ZipUtils.unzip(new File(path), savaPath);
                    if (errCode == 0) {

                        pb_Dialog.setVisibility(View.GONE);
                        loadSucceed();
                    } else {
                        loadFailed(pb_Dialog, savaPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadFailed(pb_Dialog, savaPath);
                }
            }

            @Override
            public void onDownloading(int progress) {
                Log.e("zh", "zip:" + progress);
                // Uses the same 0 to 100 scale as the video download.
                pb_Dialog.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                loadFailed(pb_Dialog, savaPath);
            }
        });
    }
}
