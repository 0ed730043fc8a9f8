/*
 * Shows search results as rows with an animated GIF preview, a title and a download icon, and runs
 * the download of the clicked item. A click by a logged-in user stores the item, then
 * initInformation asks the server for its purchase state, price and seller. The reply leads to a
 * low-balance dialog, a purchase through buyOrder, or a direct download. Downloads go into a
 * folder named after the video id under StorageConfig.pendingPath: background items fetch the
 * video file, and other items fetch an archive that is unzipped in place. The clicked item and row
 * are kept in the shared fields VideoBean and helper, which the download methods read, so each
 * network callback restores them before going on.
 */
package com.gartevan.recommend.search;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.SearchVideoBean;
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
import com.gartevan.utils.FileDownloader;
import com.gartevan.utils.FileUtil2;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ZipUtils;
import com.gartevan.view.SelectVideoDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultGifAdapter extends BaseQuickAdapter<SearchVideoBean.searchVideoList,BaseViewHolder>{
    /**
     * Host activity, used for toasts, for starting the login and VIP screens, for the dialog, and
     * for binding each request to its lifecycle through RxTransformers.forActivity.
     */
    Activity activity ;
    /**
     * Checked after the view request succeeds; when true, the reply is only stored and no purchase
     * or download starts.
     */
    private boolean isCompound = false;
    /**
     * True when the seller returned by the server is the current user; such items are downloaded
     * without any balance or purchase check.
     */
    private boolean isMyself;
    /**
     * Purchase flag from the latest view reply, kept as a string and compared with "false".
     */
    private String isBuy;
    private String sellerUserId;
    /**
     * Price from the latest view reply; parsed as an int for the balance check and sent unchanged
     * in the order request.
     */
    String price = "";
    /**
     * Item of the latest click and the row that showed it. The purchase and download methods read
     * these fields instead of taking parameters, so callbacks reset them from captured copies in
     * case a later click replaced them.
     */
    SearchVideoBean.searchVideoList VideoBean;
    BaseViewHolder helper;

    public SearchResultGifAdapter(int layoutResId, @Nullable List<SearchVideoBean.searchVideoList> data , Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    /**
     * Binds one row. The GIF is cached on disk in its source form. Items of class "recommend" hide
     * the download icon; others show the plain icon while ifBuy is "false" and the second icon
     * otherwise.
     */
    @Override
    protected void convert(BaseViewHolder helper, final SearchVideoBean.searchVideoList item) {

        helper.setText(R.id.item_gif_textView,item.getTitle());
        ImageView imageView = helper.getView(R.id.item_gif_imageview);
        final ImageView charlet_download_img = helper.getView(R.id.charlet_download_img);

        Glide.with(mContext).load(item.getGifUrl()).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);

        if (item.getClassId().equals("recommend")){

            charlet_download_img.setVisibility(View.GONE);

        }else {
            charlet_download_img.setVisibility(View.VISIBLE);
            if (item.getIfBuy().equals("false")){

                charlet_download_img.setImageResource(R.mipmap.charlet_download);

            }else {
                charlet_download_img.setImageResource(R.mipmap.charlet_download2);
            }
        }

        // The listener captures this row's item and holder, so each click starts from its own row
        // even though the fields it fills are shared.
        charlet_download_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logged-out users get a toast and the login screen, and no request is sent.
                if (UserManager.getInstance().isLoggedIn()){

                    VideoBean = item;

                    // element items without a ready file cannot be downloaded yet
                    if (item.getClassId().equals("element")) {
                        if (item.getFilesUrl().equals("") || item.getFilesUrl().equals("doing")) {
                            return;
                        }
                    }

                    initInformation(helper);

                    // The icon switches to the bought look as soon as the request is sent, before
                    // any reply, and is not switched back if the purchase or download is skipped.
                    charlet_download_img.setImageResource(R.mipmap.charlet_download2);


                }else {
                    Toast.makeText(activity,"暂无权限，请先登录！",Toast.LENGTH_LONG).show();
                    ActivityUtils.startActivity(new Intent(activity,LoginActivity.class));

                }

            }
        });
    }

    /**
     * Posts the user id, video id and video owner id, together with the common app parameters, as
     * JSON to newVideoView. The item and row are copied into finals first because the reply
     * arrives later, when the shared fields may already hold another click.
     */
    private void initInformation(final BaseViewHolder helper) {
        this.helper = helper;
        final SearchVideoBean.searchVideoList bean = VideoBean;
        final String uid = UserManager.getInstance().getUserId();
        Gson gson = new Gson();
        Map<String,Object> map = new HashMap();
        map.put("appID", CommonParams.appId);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.langId);
        map.put("userId",uid);
        map.put("videoId",VideoBean.getVideoId());
        map.put("videoUserId",VideoBean.getVideoUserId());
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiClient2.api()
                .newVideoView(body)
                .compose(RxTransformers.forActivity(activity))
                .subscribe(new RxBeanCallback<VideoViewBean>(activity){
                    @Override
                    public void onSuccess(VideoViewBean data) {
                        if (data == null) {
                            return;
                        }
                        VideoBean = bean;
                        SearchResultGifAdapter.this.helper = helper;

                        isBuy = data.getIfBuy();
                        Log.e(TAG,  "isBuy：" + isBuy);

                        sellerUserId = data.getSellerUserId();

                        // Only element items set the global audio path, from the audio URL in the
                        // reply, and this happens before any purchase or download decision.
                        if (VideoBean.getClassId().equals("element")) {

                            StorageConfig.selectedAudioPath = "" + data.getAudioUrl();
                        }

                        if (sellerUserId.equals(uid)){
                            isMyself = true;
                        }else {
                            isMyself = false;
                        }
                        price = data.getPrice();

                        if (isCompound){
                            return;
                        }

                        if (!UserManager.getInstance().isLoggedIn()){
                            return;
                        }

                        // For other users' items, unbought ones need enough beans, while bought
                        // ones go straight to the on-disk check.
                        if (!isMyself) {
                            int beansNum = UserDetailManager.getInstance().getUserDetail().getBeansBalance();

                            if (isBuy.equals("false")){

                                Log.e("price",Integer.parseInt(data.getPrice()) + "--------");

                                // Example: a price of "30" with a balance of 20 opens the
                                // low-balance dialog; a price of "20" with a balance of 20 is not
                                // greater, so the order is placed.
                                if (Integer.parseInt(data.getPrice()) > beansNum){
                                    DeficiencyDialog();
                                    return;
                                }

                                buyOrder();

                            }else {
                                //判断 文件是否下载过存在下载列表里
                                List<String> fileList = FileUtil2.getInstance().getFileNames(StorageConfig.pendingPath);

                                // A folder in the pending folder whose name equals the video id
                                // counts as an earlier download, so only the already-downloaded
                                // toast is shown.
                                for (int i = 0;i < fileList.size();i++){
                                    if (fileList.get(i).equals(VideoBean.getVideoId())){

                                        if (VideoBean.getClassId().equals("background")) {
                                            havaLoad();

                                        } else {
                                            havaLoad();
                                        }

                                        return;
                                    }
                                }

                                //文件下载过删掉了 再次保存手机
                                boolean mkdir = FileUtil2.getInstance().createDir(StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());

                                if (VideoBean.getClassId().equals("background")) {
                                    if (mkdir){
                                        DownLoadVideoUrl(VideoBean.getVideoUrl(),StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                    }

                                } else {
                                    if (mkdir){
                                        DownLoadFilesUrl(VideoBean.getFilesUrl(),StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                    }
                                }
                            }

                        }else {
                            //判断 文件是否下载过存在下载列表里
                            List<String> fileList = FileUtil2.getInstance().getFileNames(StorageConfig.pendingPath);

                            for (int i = 0;i < fileList.size();i++){
                                if (fileList.get(i).equals(VideoBean.getVideoId())){

                                    if (VideoBean.getClassId().equals("background")) {
                                        havaLoad();

                                    } else {
                                        havaLoad();

                                    }

                                    return;
                                }
                            }

                            //文件下载过删掉了 再次保存手机
                            boolean mkdir =  FileUtil2.getInstance().createDir(StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());

                            if (VideoBean.getClassId().equals("background")) {
                                if (mkdir){
                                    DownLoadVideoUrl(VideoBean.getVideoUrl(),StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                }

                            } else {
                                if (mkdir){
                                    DownLoadFilesUrl(VideoBean.getFilesUrl(),StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                }
                            }
                        }



                    }
                });
    }

    /**
     * Fetches the video of a background item into savaPath and shows progress on the pb_dialog bar
     * of the row in helper, on a 0 to 100 scale. A failure hides the bar and deletes the folder
     * but, unlike loadFailed, shows no toast.
     */
    private void DownLoadVideoUrl(final String videoURL , final String savaPath) {

        final ProgressBar progressBar = helper.getView(R.id.pb_dialog);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        FileDownloader.getInstance().download(videoURL, savaPath, new FileDownloader.DownloadListener() {

            @Override
            public void onDownloadSuccess(String path) {
                progressBar.setVisibility(View.GONE);
                loadSucceed();


            }

            @Override
            public void onDownloading(int progress) {
                progressBar.setProgress(progress);
                Log.e("zh","LoadVideo:"+progress);
            }

            @Override
            public void onDownloadFailed() {
                progressBar.setVisibility(View.GONE);
                FileUtil2.getInstance().deleteRecursive(new File(savaPath));
            }
        });

    }


    /**
     * Tells the user the bean balance is too low. The confirm button opens VipActivity, and both
     * buttons dismiss the dialog.
     */
    private void DeficiencyDialog() {

        final SelectVideoDialog dialog = new SelectVideoDialog(activity);
        dialog.setDownloadText("去查看");
        dialog.setMessage("来豆不足，您可以做任务赚取来豆或购买会员")
                .setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
                    @Override
                    public void onDownloadClick() {
                        ActivityUtils.startActivity(new Intent(activity,VipActivity.class));
                        dialog.dismiss();
                    }

                    @Override
                    public void cancelBnClick() {
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * Fetches an archive for non-background items and unzips it into the same folder it was saved
     * to. Every failure, in download or unzip, goes through loadFailed. Because the whole folder
     * is deleted, the pending-folder check will not count the item as downloaded on the next
     * click.
     */
    private void DownLoadFilesUrl(final String filesURL , final String savaPath) {

        final ProgressBar progressBar = helper.getView(R.id.pb_dialog);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);

        FileDownloader.getInstance().download(filesURL,savaPath, new FileDownloader.DownloadListener() {

            @Override
            public void onDownloadSuccess(String path) {
                Log.e("zh", path);

                try {
                    Log.e("zh", "mAnimatedPasterSDcardFolder:" + savaPath);
                    int ret = ZipUtils.unzip(new File(path),
                            savaPath);
                    // Only a return of 0 from unzip reports success. Any other result, or an
                    // exception, hides the bar, removes the folder and reports failure.
                    if (0 == ret) {

                        progressBar.setVisibility(View.GONE);
                        loadSucceed();
                    } else {
                        loadFailed(progressBar, savaPath);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    loadFailed(progressBar, savaPath);
                }

            }

            @Override
            public void onDownloading(int progress) {
                Log.e("zh","zip:"+progress);
                progressBar.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                loadFailed(progressBar, savaPath);
            }
        });


    }

    /**
     * Posts the order with the buyer, video id, and the seller and price stored from the view
     * reply, so it must run after initInformation's reply for the same item. On success the item
     * and row are restored and disposeDown starts the download.
     */
    private void buyOrder() {
        final String userId = UserManager.getInstance().getUserId();
        final SearchVideoBean.searchVideoList bean = VideoBean;
        final BaseViewHolder holder = helper;
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap();
        map.put("appID", CommonParams.appId);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.langId);
        map.put("userId", userId);
        map.put("videoId", VideoBean.getVideoId());
        map.put("sellerUserId", sellerUserId);
        map.put("price", price);
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiClient2.api()
                .newMaterialOrder(body)
                .compose(RxTransformers.forActivity(activity))
                .subscribe(new RxCallback<Object>(activity) {
                    @Override
                    public void onSuccess(Object data, String msg) {

                        //下载到手机文件夹里  地址
                        VideoBean = bean;
                        helper = holder;
                        disposeDown();

                    }
                });
    }


    /**
     * After a purchase, downloads into a folder named by the video id. Unlike the bought path in
     * initInformation, it does not scan the pending folder; a false createDir result is read as
     * the item being on disk and shows the already-downloaded toast.
     */
    private void disposeDown() {


        boolean mkdir = FileUtil2.getInstance().createDir(StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
        if (VideoBean.getClassId().equals("background")) {
            if (mkdir){
                DownLoadVideoUrl(VideoBean.getVideoUrl(),StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
            }else {
                havaLoad();
            }
        } else {
            if (mkdir){
                DownLoadFilesUrl(VideoBean.getFilesUrl(),StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
            }else {
                havaLoad();
            }
        }

    }

    private void havaLoad() {
        Toast.makeText(mContext, "已下载过此素材", Toast.LENGTH_LONG).show();
    }

    /**
     * Shown after a video download completes or after an archive unzips with a result of 0.
     */
    private void loadSucceed() {
        Toast.makeText(mContext, "下载成功", Toast.LENGTH_LONG).show();
    }

    /**
     * Shared failure path for archive downloads: hides the bar, removes the item's folder with
     * everything in it, and shows the failure toast.
     */
    private void loadFailed(ProgressBar progressBar, String savaPath) {
        progressBar.setVisibility(View.GONE);
        FileUtil2.getInstance().deleteRecursive(new File(savaPath));
        Toast.makeText(mContext, "下载失败", Toast.LENGTH_LONG).show();
    }

}
