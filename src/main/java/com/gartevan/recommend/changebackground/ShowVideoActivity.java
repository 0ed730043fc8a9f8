/*
 * Plays a background material video full screen and makes the bottom button the way to get that
 * material onto the device and move on to the next editing screen. initData reads the bean and the
 * "label" extra, derives the archive and video file names, and checks whether a folder named after
 * the video id already exists under StorageConfig.pendingPath. A click asks the server whether the
 * user owns or has bought the material. Unpaid material goes through a balance check and a
 * purchase dialog before disposeDown; owned material either opens the next screen at once or is
 * downloaded first. State passes to later screens through intent extras and the static
 * StorageConfig paths.
 */
package com.gartevan.recommend.changebackground;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ActivityUtils;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.InfoEvent;
import com.gartevan.bean.MaterialVideoBean;
import com.gartevan.bean.VideoViewBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.recommend.VideoPreprocessActivity;
import com.gartevan.recommend.changebackground.bgmaterial.SelectBGMaterialActivity;
import com.gartevan.user.VipActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.FileDownloader;
import com.gartevan.utils.FileUtil2;
import com.gartevan.utils.GsonUtil;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.ZipUtils;
import com.gartevan.view.CustomJzvd;
import com.gartevan.view.SelectVideoDialog;
import com.gartevan.view.mask.GuideBuilder;
import com.gartevan.view.mask.highlight.EditorMaskItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 更换背景底部视频预览
 */
public class ShowVideoActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.preview_back_img)
    ImageView previewBackImg;

    @BindView(R.id.preview_video_cj)
    CustomJzvd previewVideoCj;

    @BindView(R.id.preview_video_img)
    ImageView previewVideoImg;

    @BindView(R.id.perview_video_next_text)
    TextView perviewVideoNextText;
    /**
     * Material being previewed, read from the "Video" extra in initData and replaced by an event
     * with id 7; every local path below is built from its video id.
     */
    private MaterialVideoBean mvb;
    /**
     * A value of 1 leads to SelectBGMaterialActivity with an unzipped material folder; any other
     * value downloads the video and opens VideoPreprocessActivity.
     */
    private int lable;
    private String TAG = "ShowVideoActivity";
    /**
     * Set on each server reply: true when the seller id equals the current user id, which skips
     * the purchase check.
     */
    private boolean isMyself;
    /**
     * Seller id from the latest newVideoView reply, sent again with buyOrder.
     */
    private String sellerUserId;
    private String videoUserId;
    /**
     * Copied from mvb only on the unpaid path, before initDialog or buyOrder reads it.
     */
    public String price;
    /**
     * Set in initData when a folder named after the video id is found under pendingPath.
     */
    private boolean isExist = false;
    /**
     * Archive file name without ".zip"; the folder of that name inside the video's folder is what
     * SelectBGMaterialActivity receives.
     */
    private String zipName;
    /**
     * Last path segment of the video URL, used as the downloaded video's file name inside the
     * video's folder.
     */
    private String videoName;

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_preview_video, null);
        // Registered here and unregistered in onDestroy, so events with id 7 reach this screen for
        // its whole life.
        EventBusUtil.register(this);
        mToolbar.setVisibility(View.GONE);
        frameLayout.addView(view);
        // Binding must come before the visibility calls, which use the bound fields; the player is
        // shown and the still image hidden.
        ButterKnife.bind(this, view);
        previewVideoImg.setVisibility(View.GONE);
        previewVideoCj.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    protected void initData() {
        // The "Video" extra is required: without it mvb is null and the file name derivation below
        // fails.
        mvb = (MaterialVideoBean) getIntent().getSerializableExtra("Video");
        // Defaults to 1, the frame flow, when the caller passes no "label".
        lable = getIntent().getIntExtra("label", 1);
        String[] split = mvb.getFilesUrl().split("/");
        // Takes the last URL segment and strips ".zip", so "a/b/frame01.zip" gives "frame01";
        // replaceAll takes a regex, so every ".zip" in that segment is removed.
        zipName = split[split.length - 1].replaceAll("\\.zip", "");

        String[] split2 = mvb.getVideoUrl().split("/");
        // For example "a/b/clip.mp4" gives "clip.mp4".
        videoName = split2[split2.length - 1];

        // Autoplays the remote URL straight away in full-screen window mode; the player is
        // released in onPause.
        previewVideoCj.setUp(mvb.getVideoUrl(), "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
        CustomJzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
        previewVideoCj.startVideo();

        MediaController controller = new MediaController(this);
        controller.setVisibility(View.GONE);
        // Default label, replaced below when the material is already on disk.
        perviewVideoNextText.setText("下载");

        // A folder whose name equals the video id marks the material as downloaded; unlike the
        // click handler, its size is not checked here, so an empty folder still changes the label.
        List<String> listFileNames = FileUtil2.getInstance().listFileNames(StorageConfig.pendingPath);
        for (int i = 0; i < listFileNames.size(); i++) {
            if (listFileNames.get(i).equals(mvb.getVideoId())) {
                isExist = true;
                if (lable == 1) {
                    perviewVideoNextText.setText("使用");
                } else {
                    perviewVideoNextText.setText("合成");
                }
            }
        }
        // Only a material that is not yet on disk can show the download guide.
        if (perviewVideoNextText.getText().equals("下载")) {
            // The preference is null until the guide has been shown once, after which it is
            // stored, so the hint appears once unless the preference is cleared.
            String isFirstOpen = SharedPrefsUtil.getString2(this, "isFirstOpenDownload");
            Log.e(TAG, "isFirstOpen:" + isFirstOpen);
            if (isFirstOpen == null) {
                showGuideView(perviewVideoNextText);
                SharedPrefsUtil.putString(this, "isFirstOpenDownload", "isFirstOpenDownload");
            }

        }

    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoEvent infoEvent) {
        Log.e("zh", "zipName:" + zipName);
        switch (infoEvent.id) {
            case 7:
                mvb = GsonUtil.fromJson2(infoEvent.obj.toString(), MaterialVideoBean.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }


    @OnClick({R.id.preview_back_img, R.id.perview_video_next_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.perview_video_next_text:
                initInformation(mvb.getVideoId());
                break;
            case R.id.preview_back_img:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the user, video and video owner ids as JSON to newVideoView; the reply chooses between
     * purchase, direct navigation and download.
     */
    private void initInformation(String videoId) {
        videoUserId = mvb.getVideoUserId();
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("userId", userId);
        map.put("videoId", videoId);
        map.put("videoUserId", videoUserId);
        String req1 = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req1);
        ApiClient2.api().newVideoView(body).compose(RxTransformers.bindActivity(this)).subscribe(new RxBeanCallback<VideoViewBean>(this) {
            @Override
            public void onSuccess(VideoViewBean data) {
                // A null reply ends the click with no feedback to the user.
                if (data == null) {
                    return;
                }
                String ifBuy = data.getIfBuy();
                sellerUserId = data.getSellerUserId();
                /**
                 * 视频素材的链接
                 */
                if (lable == 1) {
                    Log.e("ShowVideoActivity", data.getAudioUrl() + "");
                    // In the frame flow only, the audio URL from the reply is stored in the static
                    // StorageConfig.selectedAudioPath.
                    StorageConfig.selectedAudioPath = data.getAudioUrl() + "";
                }
                Log.e("zh", "isBuy:" + gson.toJson(data));
                // The current user owning the material, meaning the seller id equals the user id,
                // skips the purchase check below.
                if (sellerUserId.equals(userId)) {
                    isMyself = true;
                } else {
                    isMyself = false;
                }
                if (!isMyself) {
                    // Only the exact string "false" counts as unpaid; any other value falls
                    // through to the owned flow.
                    if (ifBuy.equals("false")) {
                        price = mvb.getPrice();
                        int beansBalance = UserDetailManager.getInstance().getUserDetailInfo().getBeansBalance();
                        // Compares the price as an integer with the beans balance: price "30" with
                        // balance 20 shows the shortage dialog, while a balance of 30 or more goes
                        // on to initDialog.
                        if (Integer.parseInt(mvb.getPrice()) > beansBalance) {
                            DeficiencyDialog();
                        } else {
                            initDialog(16);
                        }
                        // Purchase continues from the dialogs, so this reply does no file work.
                        return;
                    }
                    // Bought material: a non-empty folder named after the video id means the files
                    // are already there, so the next screen opens without a download.
                    List<String> listFileNames = FileUtil2.getInstance().listFileNames(StorageConfig.pendingPath);
                    for (int i = 0; i < listFileNames.size(); i++) {
                        if (listFileNames.get(i).equals(mvb.getVideoId())) {
                            if (FileUtil2.getInstance().getFolderSize(new File(StorageConfig.pendingPath + File.separator + mvb.getVideoId())) > 0) {
                                if (lable == 1) {
                                    //相框  并且有文件
                                    Intent intent = new Intent(ShowVideoActivity.this, SelectBGMaterialActivity.class);
                                    intent.putExtra("filesPath", StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName);
                                    StorageConfig.selectedPasterPath = StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName;
                                    // Unzips the stored archive into the video's folder before
                                    // leaving; the same intent starts whether the result is 0 or
                                    // not, and only the way this screen closes differs.
                                    int a = ZipUtils.unzip(new File(StorageConfig.selectedPasterPath + ".zip"), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                                    Log.e("zh222", "" + StorageConfig.selectedPasterPath);
                                    if (a == 0) {
                                        startActivity(intent);
                                        finish();
                                        return;
                                    }
                                    startActivity(intent);
                                    ActivityUtils.finishActivity(ShowVideoActivity.class);
                                } else {
                                    //合成  并且有文件
                                    Intent intent = new Intent(ShowVideoActivity.this, VideoPreprocessActivity.class);
                                    // The compose screen gets the local video file and whatever
                                    // StorageConfig.selectedPasterPath holds at this moment, which
                                    // an earlier frame-flow pass may have set.
                                    intent.putExtra("videoPath", StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + videoName);
                                    intent.putExtra("filePath", StorageConfig.selectedPasterPath);
                                    // The music name is the last segment of that path, so
                                    // ".../123/frame01" gives "frame01"; the check keeps an empty
                                    // or null path from being split.
                                    if (!"".equals(StorageConfig.selectedPasterPath) && StorageConfig.selectedPasterPath != null) {
                                        StorageConfig.selectedMusicPath = StorageConfig.selectedPasterPath.split("/")[StorageConfig.selectedPasterPath.split("/").length - 1];
                                    }
                                    startActivity(intent);
                                    finish();
                                }
                                return;
                            }
                        }

                    }
                    Log.e("zh", "跳转");
                    //文件不存在去下载
                    boolean isCreate = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                    if (lable == 1) {
                        if (isCreate) {
                            DownLoadFilesUrl(mvb.getFilesUrl(), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                        }
                    } else if (isCreate) {
                        DownLoadVideoUrl(mvb.getVideoUrl(), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                    }


                } else {//自己的视频
                    // Own material goes through the same disk check as bought material, but
                    // without the unzip step.
                    List<String> listFileNames = FileUtil2.getInstance().listFileNames(StorageConfig.pendingPath);
                    for (int i = 0; i < listFileNames.size(); i++) {
                        if (listFileNames.get(i).equals(mvb.getVideoId())) {
                            if (FileUtil2.getInstance().getFolderSize(new File(StorageConfig.pendingPath + File.separator + mvb.getVideoId())) > 0) {
                                if (lable == 1) {
                                    //相框  并且有文件
                                    Intent intent = new Intent(ShowVideoActivity.this, SelectBGMaterialActivity.class);
                                    intent.putExtra("filesPath", StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName);
                                    StorageConfig.selectedPasterPath = StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName;
                                    startActivity(intent);
                                    ActivityUtils.finishActivity(ShowVideoActivity.class);
                                } else {
                                    //合成  并且有文件
                                    Intent intent = new Intent(ShowVideoActivity.this, VideoPreprocessActivity.class);
                                    intent.putExtra("videoPath", StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + videoName);
                                    intent.putExtra("filePath", StorageConfig.selectedPasterPath);
                                    StorageConfig.selectedMusicPath = StorageConfig.selectedPasterPath.split("/")[StorageConfig.selectedPasterPath.split("/").length - 1];
                                    startActivity(intent);
                                    finish();
                                }
                                return;
                            }
                        }
                    }
                    Log.e("zh", "跳转");
                    //文件不存在去下载
                    boolean isCreate = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                    if (lable == 1) {
                        if (isCreate) {
                            DownLoadFilesUrl(mvb.getFilesUrl(), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                        }
                    } else if (isCreate) {
                        DownLoadVideoUrl(mvb.getVideoUrl(), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                    }
                }
            }

        });
    }

    /**
     * Shown when the price exceeds the beans balance; the confirm button opens VipActivity and
     * closes this screen, while the other button only closes the dialog.
     */
    private void DeficiencyDialog() {
        SelectVideoDialog dialog = new SelectVideoDialog(this);
        dialog.setDownloadText("去查看");
        dialog.setMessage("来豆不足，您可以做任务赚取来豆或购买会员").setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
            @Override
            public void onDownloadClick() {
                startActivity(new Intent(ShowVideoActivity.this, VipActivity.class));
                finish();
                dialog.dismiss();
            }

            @Override
            public void cancelBnClick() {
                dialog.dismiss();
            }
        }).show();
    }

    private void initDialog(int i) {
        // A price of "0" skips both the dialog and buyOrder; any other price needs confirmation,
        // and only the confirm button places the order.
        if (price.equals("0")) {
            disposeDown();
        } else {
            SelectVideoDialog dialog = new SelectVideoDialog(this);
            dialog.setDownloadText("下载");
            dialog.setMessage("下载该视频这将消耗您" + price + "来豆~").setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
                @Override
                public void onDownloadClick() {
                    buyOrder();
                    dialog.dismiss();
                }

                @Override
                public void cancelBnClick() {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Runs for free material or after an order. When makeDirectory reports true the files are
     * downloaded into the new folder; when it reports false the folder is taken to hold the files,
     * and the next screen opens with the same paths the download callbacks would set.
     */
    private void disposeDown() {
        boolean isCreate = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + mvb.getVideoId());
        Log.e("zh", "isCreate:" + isCreate);
        if (lable == 1) {
            //相框
            if (isCreate) {
                DownLoadFilesUrl(mvb.getFilesUrl(), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
            } else {
                Intent intent = new Intent(ShowVideoActivity.this, SelectBGMaterialActivity.class);
                intent.putExtra("filesPath", StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName);
                StorageConfig.selectedPasterPath = StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName;
                startActivity(intent);
                ActivityUtils.finishActivity(ShowVideoActivity.class);
            }
        } else {
            //合成

            if (isCreate) {
                DownLoadVideoUrl(mvb.getVideoUrl(), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
            } else {
                Intent intent = new Intent(ShowVideoActivity.this, VideoPreprocessActivity.class);
                intent.putExtra("videoPath", StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + videoName);
                intent.putExtra("filePath", StorageConfig.selectedPasterPath);
                StorageConfig.selectedMusicPath = StorageConfig.selectedPasterPath.split("/")[StorageConfig.selectedPasterPath.split("/").length - 1];
                startActivity(intent);
                finish();
            }

        }
    }

    /**
     * Sends the user, video, seller id from the latest newVideoView reply and price to
     * newMaterialOrder; disposeDown runs only from onSuccess, so no download starts before that
     * callback.
     */
    private void buyOrder() {
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        HashMap<Object, Object> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("userId", userId);
        map.put("videoId", mvb.getVideoId());
        map.put("sellerUserId", sellerUserId);
        map.put("price", price);
        String req1 = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req1);
        ApiClient2.api().newMaterialOrder(body).compose(RxTransformers.bindActivity(this)).subscribe(new RxCallback<Object>(this) {
            @Override
            public void onSuccess(Object data, String msg) {
                disposeDown();
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the user waits until the download finishes. It is
     * dismissed once the download has failed or the unzip has finished.
     */
    private void DownLoadFilesUrl(String fileUrl, final String targetDir) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("元素下载中,请稍等...");
        //设置点击其他地方不消失
        builder.setCancelable(false);
        View inflate = View.inflate(this, R.layout.dialog_upload, null);
        builder.setView(inflate);
        final ProgressBar pb = inflate.findViewById(R.id.pb_preview_dialog);
        NumberProgressBar mProgressbar = inflate.findViewById(R.id.npb_upload_video_dialog);
        // Progress values from the downloader are drawn on a 0 to 100 scale.
        pb.setMax(100);
        AlertDialog progressDialog = builder.show();
        // 1.下载
        FileDownloader.getInstance().download(fileUrl, targetDir, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String zipFilePath) {
                Log.e("zh", "" + zipFilePath);
                // 1.1 解压缩
                try {
                    Log.e("zh", "mAnimatedPasterSDcardFolder:" + targetDir);
                    // Unzips into the video's folder, so zipName becomes a subfolder beside the
                    // archive. A nonzero result stays on this screen.
                    int iZipResult = ZipUtils.unzip(new File(zipFilePath), targetDir);
                    progressDialog.dismiss();
                    // On a 0 result the next screen gets the unzipped folder, and the same path
                    // goes into StorageConfig.selectedPasterPath, where the compose flow reads it
                    // later.
                    if (iZipResult == 0) {
                        Intent intent = new Intent(ShowVideoActivity.this, SelectBGMaterialActivity.class);
                        intent.putExtra("filesPath", StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName);
                        StorageConfig.selectedPasterPath = StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName;
                        startActivity(intent);
                        ActivityUtils.finishActivity(ShowVideoActivity.class);
                    }

                } catch (Exception e) {
                    // An exception while unzipping only closes the dialog, leaving the user on
                    // this screen.
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onDownloadFailed() {
                // A failed download closes the dialog and leaves the user here; the folder made
                // for it is not removed by this callback.
                progressDialog.dismiss();
            }

            @Override
            public void onDownloading(int progress) {
                Log.e("zh", "zip:" + progress);
                pb.setProgress(progress);
            }
        });
    }

    //下载视频链接
    private void DownLoadVideoUrl(String videoUrl, final String targetDir) {
        // Same non-cancellable progress dialog as the archive download, used for the compose
        // flow's video file.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("视频下载中,请稍等...");
        //设置点击其他地方不消失
        builder.setCancelable(false);
        View inflate = View.inflate(this, R.layout.dialog_upload, null);
        builder.setView(inflate);
        ProgressBar pb = inflate.findViewById(R.id.pb_preview_dialog);
        NumberProgressBar mProgressbar = inflate.findViewById(R.id.npb_upload_video_dialog);
        pb.setMax(100);
        AlertDialog progressDialog = builder.show();
        // 1.下载
        FileDownloader.getInstance().download(videoUrl, targetDir, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String videoPath) {
                progressDialog.dismiss();
                Intent intent = new Intent(ShowVideoActivity.this, VideoPreprocessActivity.class);
                // The path handed on is rebuilt from videoName rather than taken from videoPath,
                // so the downloader must save the file under the URL's last segment for the next
                // screen to find it.
                intent.putExtra("videoPath", StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + videoName);
                intent.putExtra("filePath", StorageConfig.selectedPasterPath);
                StorageConfig.selectedMusicPath = StorageConfig.selectedPasterPath.split("/")[StorageConfig.selectedPasterPath.split("/").length - 1];
                startActivity(intent);
                finish();
            }

            @Override
            public void onDownloadFailed() {
                progressDialog.dismiss();
            }

            @Override
            public void onDownloading(int progress) {
                Log.e("zh", "LoadVideo:" + progress);
                pb.setProgress(progress);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the Jzvd players when the screen leaves the foreground, which stops the
        // autoplaying preview.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // mIvBack is the base screen's back button, wired in initEvent; it closes the screen
            // like the preview's own back image.
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    public void showGuideView(final View view) {
        //延迟显示
        new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> {
                GuideBuilder builder = new GuideBuilder();
                // Highlights the target view over a dimmed overlay at alpha 150 and adds the hint
                // image; the visibility callbacks do nothing.
                builder.setTargetView(view)
                        .setOverlayTarget(true)
                        .setAlpha(150);
                builder.setOnVisibilityChangedListener(new GuideBuilder.GuideListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                builder.addComponent(new EditorMaskItem(0, -10, 2, 32, R.mipmap.download_mask1));
                //提示框
                builder.createGuide().show(ShowVideoActivity.this);
            });
        }).start();
    }

}
