/*
 * Shows one material video from the home feed, plays it full screen, and lets the user like it,
 * buy it, download it and open it in an editor. VideoBean arrives in the intent or from a cached
 * copy, and the server detail call on every resume fills in price, owner and purchase state
 * (isBuy, isMyself, sellerUserId). The two action buttons share one flow: check login, check
 * ownership or purchase, check the local pending folder, then download, unzip or open
 * ReplaceVideoActivity. Chosen paths are handed to later screens through static StorageConfig
 * fields rather than intent extras. With label 1 a picked picture is merged with the video, either
 * by extracting frames with FFmpeg for FusionShowActivity or by opening VideoPreprocessActivity.
 */
package com.gartevan.recommend.video;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.example.opencvtest.FusionShowActivity;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.base.BaseApplication;
import com.gartevan.bean.HomepageVideoListBean;
import com.gartevan.bean.UserMaterialBean;
import com.gartevan.bean.VideoViewBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.recommend.VideoPreprocessActivity;
import com.gartevan.recommend.replacevideo.ReplaceVideoActivity;
import com.gartevan.user.UserHomeActivity;
import com.gartevan.user.VipActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.FileDownloader;
import com.gartevan.utils.FileUtil2;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.SharedPrefsUtil2;
import com.gartevan.utils.ZipUtils;
import com.gartevan.view.CustomJzvd;
import com.gartevan.view.SelectVideoDialog;
import com.gartevan.view.mask.GuideBuilder;
import com.gartevan.view.mask.highlight.EditorMaskItem;

import ffmpeg.FFmpeg;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Besides the views bound by ButterKnife, the screen's state is a few fields set by the lifecycle
 * methods and network callbacks and read by the click handlers. Most of these handlers assume
 * initData has already filled VideoBean.
 */
public class SelectVideoActivity extends BaseActivity {
    @BindView(R.id.select_video2_back)
    ImageView selectVideo2Back;
    @BindView(R.id.select_video_iv)
    ImageView selectVideoIv;
    @BindView(R.id.select_video_likeNumber_text)
    TextView selectVideoLikeNumberText;
    @BindView(R.id.select_video_text)
    TextView selectVideoText;
    @BindView(R.id.select_video_add_text)
    TextView selectVideoAddText;
    @BindView(R.id.select_video_cj)
    CustomJzvd selectVideoCj;
    @BindView(R.id.select_video_label_text)
    TextView selectVideoLabelText;
    @BindView(R.id.select_video_videoName_text)
    TextView selectVideoVideoNameText;
    @BindView(R.id.select_video_bg_img)
    RoundedImageView selectVideoBgImg;
    @BindView(R.id.select_video_bg_img2)
    RoundedImageView selectVideoBgImg2;
    @BindView(R.id.select_video_usernaem_text)
    TextView selectVideoUsernaemText;
    @BindView(R.id.select_video_browseNumber_text)
    TextView selectVideoBrowseNumberText;
    @BindView(R.id.select_video_beansNumber_tv)
    TextView selectVideoBeansNumberTv;
    @BindView(R.id.download_img)
    ImageView download_img;
    @BindView(R.id.select_video_downloading)
    TextView selectVideoDownloading;
    @BindView(R.id.select_video_label_text1)
    TextView selectVideoLabelText1;
    @BindView(R.id.select_video_usernaem_text1)
    TextView selectVideoUsernaemText1;
    /**
     * The material shown on this screen. It is set only in initData, and every handler and request
     * dereferences it.
     */
    private HomepageVideoListBean.homePageVideoListBean VideoBean;
    /**
     * Like state. It is 0 until a like request succeeds, after which requsetVideoLike sets it to
     * 1, so the like button sends at most one request per instance.
     */
    private int like = 0;
    /**
     * Screen mode from the "label" intent extra, default 0. Mode 1 shows the picked picture and
     * enables the compound button, and any non-zero value makes initData read the cached bean
     * instead of the intent.
     */
    private int label;
    private String TAG = "SelectVideoActivity";
    /**
     * First files URL returned by selectVideoFiles, or "" when the list is empty or absent.
     */
    private String filesUrl = "";
    /**
     * Purchase state copied from the server's ifBuy, with "" when the server sends null or "null".
     * "false" means not bought, and a successful download sets it to "true".
     */
    private String isBuy = "";
    /**
     * True when the download icon started the flow and false when the add button did. Download
     * callbacks read it to choose between a completion toast and opening the editor.
     */
    private boolean isTJorBuy;
    private String CoverUrl;
    /**
     * Owner of the material from the detail response. It is null until initInformation succeeds,
     * and it is sent with orders and the profile jump.
     */
    private String sellerUserId;
    public String videoPath;


    @Override
    protected void initData() {
        // Opens a bundled asset as a player data source, then closes the descriptor straight away.
        try {
            AssetFileDescriptor assetFd = getAssets().openFd("TXVideo_20191118_122701.mp4");
            JZDataSource dataSource = new JZDataSource(assetFd);
            dataSource.title = "lalalalal";
            assetFd.close();

        } catch (IOException e) {
            // A missing or unreadable asset is only logged, and setup goes on.
            e.printStackTrace();
        }

        // label is assigned in initView, so this branch depends on initView having run already.
        if (label == 0) {
            // Mode 0 takes the bean from the intent and caches it under "videoBean" in the
            // "videoInfo" store. Later non-zero modes read it back from there, so they need an
            // earlier mode-0 visit.
            VideoBean = (HomepageVideoListBean.homePageVideoListBean) getIntent().getSerializableExtra("videoBean");
            Log.e("zh111", VideoBean.toString() + "");
            SharedPrefsUtil2.putObject(SelectVideoActivity.this, "videoBean", VideoBean, "videoInfo");
            // An empty video URL falls back to a fixed remote sample clip that starts 20 seconds
            // in. Any other URL is played through the application's proxy.
            if (VideoBean.getVideoUrl().equals("")) {
                selectVideoCj.setUp("http://jzvd.nathen.cn/342a5f7ef6124a4a8faf00e738b8bee4/cf6d9db0bd4d41f59d09ea0a81e918fd-5287d2089db37e62345123a1be272f8b.mp4", "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
                selectVideoCj.seekToInAdvance = 20;
            } else {
                String proxyUrl = BaseApplication.getProxy(SelectVideoActivity.this).getProxyUrl(VideoBean.getVideoUrl());
                selectVideoCj.setUp(proxyUrl, "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
            }
            selectVideoCj.startVideo();
        } else {
            // Restores the bean cached by an earlier mode-0 visit. If nothing was cached, the
            // getVideoUrl call below has no bean to work on.
            VideoBean = (HomepageVideoListBean.homePageVideoListBean) SharedPrefsUtil2.getObject(SelectVideoActivity.this, "videoBean", "videoInfo");
            String proxyUrl = BaseApplication.getProxy(SelectVideoActivity.this).getProxyUrl(VideoBean.getVideoUrl());
            selectVideoCj.setUp(proxyUrl, "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
            selectVideoCj.startVideo();

        }
        // Checks the literal "null" first, then null, then emptiness. Without tags only the title
        // is shown; with tags the title follows "#tags# ", for example tags "dance" and title
        // "Beach" give "#dance# Beach".
        if ("null".equals(VideoBean.getVideoTags()) || VideoBean.getVideoTags() == null || VideoBean.getVideoTags().equals("") || VideoBean.getVideoTags().isEmpty()) {
            selectVideoLabelText1.setVisibility(View.GONE);
            selectVideoVideoNameText.setVisibility(View.VISIBLE);
            selectVideoVideoNameText.setText(VideoBean.getTitle());
        } else {
            selectVideoVideoNameText.setVisibility(View.GONE);
            selectVideoLabelText1.setText("#" + VideoBean.getVideoTags() + "# " + VideoBean.getTitle());
        }

        // Sets the category label and the add button caption from the class id, and shows a
        // one-time guide mask. Any id not listed leaves both texts as they are.
        switch (VideoBean.getClassId()) {
            case "element":
                selectVideoLabelText.setText("#元素#");
                selectVideoAddText.setText("添加背景");
                // A null flag means this guide has never been shown. The flag is written right
                // after showing it, so the guide appears once per install.
                String firstOpen = SharedPrefsUtil.getString(this, "isFirstOpenAddBg");
                Log.e(TAG, "isFirstOpen2:" + firstOpen);
                if (firstOpen == null) {
                    showGuideView(selectVideoAddText, 2);
                    SharedPrefsUtil.putString(this, "isFirstOpenAddBg", "isFirstOpenAddBg");
                }
                break;
            case "background":
                selectVideoLabelText.setText("#背景#");
                selectVideoAddText.setText("添加元素");
                // background, recommend and scence all share the "isFirstOpenAddElemnt" flag, so
                // the add-element guide appears only once across all three.
                String firstOpen3 = SharedPrefsUtil.getString(this, "isFirstOpenAddElemnt");
                Log.e(TAG, "isFirstOpen3:" + firstOpen3);
                if (firstOpen3 == null) {
                    showGuideView(selectVideoAddText, 1);
                    SharedPrefsUtil.putString(this, "isFirstOpenAddElemnt", "isFirstOpenAddElemnt");
                }
                break;
            case "recommend":
                selectVideoLabelText.setText("#推荐#");
                selectVideoAddText.setText("添加元素");
                String firstOpen1 = SharedPrefsUtil.getString(this, "isFirstOpenAddElemnt");
                Log.e(TAG, "isFirstOpen1:" + firstOpen1);
                if (firstOpen1 == null) {
                    showGuideView(selectVideoAddText, 1);
                    SharedPrefsUtil.putString(this, "isFirstOpenAddElemnt", "isFirstOpenAddElemnt");
                }
                break;
            // Face-swap materials get their caption but no guide.
            case "faceswap":
                selectVideoLabelText.setText("#背景#");
                selectVideoAddText.setText("切换人物");
                break;
            case "scence":
                selectVideoLabelText.setText("#转场#");
                selectVideoAddText.setText("添加元素");
                String firstOpen4 = SharedPrefsUtil.getString(this, "isFirstOpenAddElemnt");
                Log.e(TAG, "isFirstOpen4:" + firstOpen4);
                if (firstOpen4 == null) {
                    showGuideView(selectVideoAddText, 1);
                    SharedPrefsUtil.putString(this, "isFirstOpenAddElemnt", "isFirstOpenAddElemnt");
                }
                break;
        }


    }

    /**
     * True when the material's seller is the logged-in user. initInformation sets it, and it skips
     * the purchase checks in both action flows.
     */
    private boolean isMyself;

    @Override
    protected View initView(Bundle savedInstanceState) {
        // Inflates the content view and binds the ButterKnife fields. This must come before any
        // bound view is touched below.
        View view = View.inflate(this, R.layout.activity_select_video2, null);
        ButterKnife.bind(this, view);
        // Hides the base toolbar, since this screen has its own back button.
        mToolbar.setVisibility(View.GONE);
        // Styles the like icon and counter for the current like state: white text when not liked,
        // the liked drawable and accent color otherwise.
        if (like == 0) {
            selectVideoIv.setImageResource(R.mipmap.like);
            selectVideoLikeNumberText.setBackgroundResource(R.drawable.sel_video_like_text_shape2);
            selectVideoLikeNumberText.setTextColor(getResources().getColor(R.color.white));
        } else {
            selectVideoIv.setImageResource(R.mipmap.like2);
            selectVideoLikeNumberText.setBackgroundResource(R.drawable.sel_video_like_text_shape1);

            selectVideoLikeNumberText.setTextColor(getResources().getColor(R.color.sel_video_bg));
        }
        // Mode 1 means the user arrived with a picked picture from "picPath". The picture is shown
        // in place of the add button, and the compound button gets its active style and a one-time
        // guide under "isFirstOpenHc".
        label = getIntent().getIntExtra("label", 0);
        Log.e("zh", label + "------");
        if (label == 1) {
            selectVideoBgImg2.setVisibility(View.VISIBLE);
            selectVideoAddText.setVisibility(View.INVISIBLE);
            selectVideoText.setBackgroundResource(R.drawable.select_video_compound_shape);
            selectVideoText.setTextColor(getResources().getColor(R.color.white));
            Glide.with(SelectVideoActivity.this).load(getIntent().getStringExtra("picPath")).into(selectVideoBgImg2);
            String firstOpen = SharedPrefsUtil.getString(this, "isFirstOpenHc");
            Log.e(TAG, "isFirstOpen0:" + firstOpen);
            if (firstOpen == null) {
                showGuideView(selectVideoText, 0);
                SharedPrefsUtil.putString(this, "isFirstOpenHc", "isFirstOpenHc");
            }
        }
        // Adds the inflated view to the base container and returns it to the caller.
        frameLayout.addView(view);
        return view;
    }

    /**
     * Re-entry guard. The compound flow sets it, a failed download clears it, and onResume clears
     * it. While it is set, the compound, add, download and picture buttons do nothing.
     */
    private boolean isCompound = false;

    @Override
    protected void onResume() {
        // Reloads price, purchase and owner details on every resume so the state is fresh after
        // returning from a purchase or the editor. It uses VideoBean, which initData must already
        // have set.
        super.onResume();
        initInformation();
        isCompound = false;
    }

    /**
     * One handler for six views. The add button and the download icon run nearly the same
     * ownership-and-download flow and differ mainly in isTJorBuy and in how they treat an existing
     * download.
     */
    @OnClick({R.id.download_img, R.id.select_video2_back, R.id.select_video_add_text, R.id.select_video_bg_img2, R.id.select_video_iv, R.id.select_video_usernaem_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_video_add_text:
                // Marks this as the edit flow, so a completed download goes straight to
                // ReplaceVideoActivity.
                isTJorBuy = false;
                //		判断元素的状态
                if (VideoBean.getClassId().equals("element")) {
                    // An element whose files URL is empty or "doing" is still being processed on
                    // the server, so the user gets a toast and nothing is downloaded.
                    if (VideoBean.getFilesUrl().equals("") || VideoBean.getFilesUrl().equals("doing")) {
                        Toast.makeText(SelectVideoActivity.this, "该素材排队处理中,请稍后再试", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                Log.e(TAG, "isCompound:" + isCompound + "isMyself:" + isMyself + "isBuy:" + isBuy);
                if (isCompound) {

                    return;
                } else {

                    // A logged-out user is sent to LoginActivity and this screen closes.
                    if (UserManager.getInstance().isLoggedIn()) {
                        //填接判断是否下载
                        if (!isMyself) {
                            // Compares the displayed price with the bean balance. The price text
                            // is parsed as an int, so text that is not a plain integer throws
                            // here.
                            int beansBalance = UserDetailManager.getInstance().getUserDetailInfo().getBeansBalance();
                            // Only "false" counts as not bought. Any other value, including the ""
                            // used when the server sent none, is treated as owned.
                            if (isBuy.equals("false")) {
                                if (Integer.parseInt(selectVideoBeansNumberTv.getText().toString()) > beansBalance) {
                                    //	余额不足
                                    DeficiencyDialog();
                                } else {
                                    //	购买
                                    initDialog(16);
                                }
                            } else {

                                boolean isDown = false;
                                // A material counts as downloaded when pendingPath holds an entry
                                // named exactly after the video id and that folder has a size
                                // above zero. An empty leftover folder leads to a fresh download.
                                List<String> strings = FileUtil2.getInstance().listFileNames(StorageConfig.pendingPath);
                                for (int i = 0; i < strings.size(); i++) {
                                    if (strings.get(i).equals(VideoBean.getVideoId())) {
                                        File file = new File(StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                        if (FileUtil2.getInstance().getFolderSize(file) > 0) {
                                            isDown = true;
                                            break;
                                        }
                                    }
                                }
                                if (isDown) {
                                    // Background and transition materials are plain videos. The
                                    // editor path is pendingPath/videoId plus the last URL
                                    // segment, for example ".../abc/clip.mp4" gives
                                    // pendingPath/<id>/clip.mp4.
                                    if (VideoBean.getClassId().equals("background") || VideoBean.getClassId().equals("scence")) {
                                        //启动背景编辑页面
                                        Intent intent = new Intent(this, ReplaceVideoActivity.class);
                                        String[] videoUrl = VideoBean.getVideoUrl().split("/");
                                        String fileName = videoUrl[videoUrl.length - 1];
                                        StorageConfig.selectedVideoPath = StorageConfig.pendingPath + File.separator + VideoBean.getVideoId() + File.separator + fileName;
                                        startActivity(intent);
                                        return;
                                    } else {
                                        //解压
                                        Intent intent = new Intent(this, ReplaceVideoActivity.class);
                                        // Other materials are zip packages. For "…/pack.zip" the
                                        // paster path is pendingPath/<id>/pack, and
                                        // pendingPath/<id>/pack.zip is unpacked again into
                                        // pendingPath/<id>. replaceAll drops every ".zip" in the
                                        // name, not only the suffix.
                                        String[] urlStr = VideoBean.getFilesUrl().split("/");
                                        String fileName = urlStr[urlStr.length - 1];
                                        fileName = fileName.replaceAll("\\.zip", "");
                                        StorageConfig.selectedPasterPath = StorageConfig.pendingPath + File.separator + VideoBean.getVideoId() + File.separator + fileName;
                                        int error = ZipUtils.unzip(new File(StorageConfig.selectedPasterPath + ".zip"), StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                        Log.e("zh222", StorageConfig.selectedPasterPath);
                                        // The editor opens only when unzip returns 0. Any other
                                        // code leaves the user on this screen with no message.
                                        if (error == 0) {

                                            startActivity(intent);

                                        }

                                    }
                                } else {
                                    // Creates the per-video folder first. Downloads start only
                                    // when makeDirectory returns true; when it returns false
                                    // nothing further happens here.
                                    boolean isMake = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                    //下载
                                    if (VideoBean.getClassId().equals("background") || VideoBean.getClassId().equals("scence")) {
                                        if (isMake) {
                                            DownLoadVideoUrl(VideoBean.getVideoUrl(),
                                                    StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                        }
                                    } else {
                                        if (isMake) {
                                            DownLoadFilesUrl(VideoBean.getFilesUrl(),
                                                    StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                        }
                                    }
                                }
                            }
                        } else {

                            // The owner's own material skips the price and purchase checks and
                            // goes straight to the downloaded-or-download logic.
                            boolean isDown = false;
                            List<String> strings = FileUtil2.getInstance().listFileNames(StorageConfig.pendingPath);
                            for (int i = 0; i < strings.size(); i++) {
                                if (strings.get(i).equals(VideoBean.getVideoId())) {
                                    File file = new File(StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                    if (FileUtil2.getInstance().getFolderSize(file) > 0) {
                                        isDown = true;
                                        break;
                                    }
                                }
                            }
                            if (isDown) {
                                if (VideoBean.getClassId().equals("background") || VideoBean.getClassId().equals("scence")) {
                                    //启动背景编辑页面
                                    Intent intent = new Intent(this, ReplaceVideoActivity.class);
                                    String[] videoUrl = VideoBean.getVideoUrl().split("/");
                                    String fileName = videoUrl[videoUrl.length - 1];
                                    StorageConfig.selectedVideoPath = StorageConfig.pendingPath + File.separator + VideoBean.getVideoId() + File.separator + fileName;
                                    startActivity(intent);
                                    return;
                                } else {
                                    //解压
                                    Intent intent = new Intent(this, ReplaceVideoActivity.class);
                                    String[] urlStr = VideoBean.getFilesUrl().split("/");
                                    String fileName = urlStr[urlStr.length - 1];
                                    fileName = fileName.replaceAll("\\.zip", "");
                                    StorageConfig.selectedPasterPath = StorageConfig.pendingPath + File.separator + VideoBean.getVideoId() + File.separator + fileName;
                                    int error = ZipUtils.unzip(new File(StorageConfig.selectedPasterPath + ".zip"), StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                    Log.e("zh222", StorageConfig.selectedPasterPath);
                                    if (error == 0) {

                                        startActivity(intent);

                                    }

                                }
                            } else {
                                boolean isMake = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                //下载
                                if (VideoBean.getClassId().equals("background") || VideoBean.getClassId().equals("scence")) {
                                    if (isMake) {
                                        DownLoadVideoUrl(VideoBean.getVideoUrl(),
                                                StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                    }
                                } else {
                                    if (isMake) {
                                        DownLoadFilesUrl(VideoBean.getFilesUrl(),
                                                StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                    }
                                }
                            }

                        }
                    } else {
                        startActivity(new Intent(SelectVideoActivity.this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            case R.id.select_video2_back:
                //返回
                finish();
                break;
            case R.id.select_video_iv:
                // A like is sent only while like is 0, so repeat taps after success do nothing.
                if (like == 0) {
                    requsetVideoLike();
                }
                break;
            case R.id.download_img:
                // Marks this as the plain download flow. Completion then shows a toast and
                // switches the icon instead of opening the editor.
                isTJorBuy = true;
                //		判断元素的状态
                if (VideoBean.getClassId().equals("element")) {
                    if (VideoBean.getFilesUrl().equals("") || VideoBean.getFilesUrl().equals("doing")) {
                        Toast.makeText(SelectVideoActivity.this, "该素材排队处理中,请稍后再试", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                if (isCompound) {

                    return;
                } else {

                    if (UserManager.getInstance().isLoggedIn()) {

                        //填接判断是否下载
                        if (!isMyself) {
                            int beansBalance = UserDetailManager.getInstance().getUserDetailInfo().getBeansBalance();
                            // Continues only when the server reported a real purchase state. "",
                            // "null", null and "s" make the tap do nothing.
                            if (!"null".equals(isBuy) && (isBuy != null) && !isBuy.equals("s") && !isBuy.equals("")) {
                                if (isBuy.equals("false")) {
                                    if (Integer.parseInt(selectVideoBeansNumberTv.getText().toString()) > beansBalance) {
                                        //	余额不足
                                        DeficiencyDialog();
                                    } else {
                                        //	购买
                                        initDialog(16);
                                    }
                                } else {
                                    // 下载

                                    List<String> strings = FileUtil2.getInstance().listFileNames(StorageConfig.pendingPath);
                                    // Unlike the add button, an existing non-empty download is not
                                    // reopened. The user gets an already-downloaded toast and the
                                    // handler stops.
                                    for (int i = 0; i < strings.size(); i++) {
                                        if (strings.get(i).equals(VideoBean.getVideoId())) {
                                            File file = new File(StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                            if (FileUtil2.getInstance().getFolderSize(file) > 0) {
                                                Toast.makeText(SelectVideoActivity.this, "已下载过此素材", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                        }
                                    }
                                    boolean isMake = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                    //下载
                                    if (VideoBean.getClassId().equals("background") || VideoBean.getClassId().equals("scence")) {
                                        if (isMake) {
                                            DownLoadVideoUrl(VideoBean.getVideoUrl(),
                                                    StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                        }
                                    } else {
                                        if (isMake) {
                                            DownLoadFilesUrl(VideoBean.getFilesUrl(),
                                                    StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                        }
                                    }

                                }
                            }
                        } else {


                            // For the owner, an existing download opens the editor as in the add
                            // flow, even though this was the download icon.
                            boolean isDown = false;
                            List<String> strings = FileUtil2.getInstance().listFileNames(StorageConfig.pendingPath);
                            for (int i = 0; i < strings.size(); i++) {
                                if (strings.get(i).equals(VideoBean.getVideoId())) {
                                    File file = new File(StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                    if (FileUtil2.getInstance().getFolderSize(file) > 0) {
                                        isDown = true;
                                        break;
                                    }
                                }
                            }
                            if (isDown) {
                                if (VideoBean.getClassId().equals("background") || VideoBean.getClassId().equals("scence")) {
                                    //启动背景编辑页面
                                    Intent intent = new Intent(this, ReplaceVideoActivity.class);
                                    String[] videoUrl = VideoBean.getVideoUrl().split("/");
                                    String fileName = videoUrl[videoUrl.length - 1];
                                    StorageConfig.selectedVideoPath = StorageConfig.pendingPath + File.separator + VideoBean.getVideoId() + File.separator + fileName;
                                    startActivity(intent);
                                    return;
                                } else {
                                    //解压
                                    Intent intent = new Intent(this, ReplaceVideoActivity.class);
                                    String[] urlStr = VideoBean.getFilesUrl().split("/");
                                    String fileName = urlStr[urlStr.length - 1];
                                    fileName = fileName.replaceAll("\\.zip", "");
                                    StorageConfig.selectedPasterPath = StorageConfig.pendingPath + File.separator + VideoBean.getVideoId() + File.separator + fileName;
                                    int error = ZipUtils.unzip(new File(StorageConfig.selectedPasterPath + ".zip"), StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                    Log.e("zh222", StorageConfig.selectedPasterPath);
                                    if (error == 0) {

                                        startActivity(intent);

                                    }

                                }
                            } else {

                                boolean isMake = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                //下载
                                if (VideoBean.getClassId().equals("background") || VideoBean.getClassId().equals("scence")) {
                                    if (isMake) {
                                        DownLoadVideoUrl(VideoBean.getVideoUrl(),
                                                StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                    }
                                } else {
                                    if (isMake) {
                                        DownLoadFilesUrl(VideoBean.getFilesUrl(),
                                                StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                                    }
                                }


                            }
                        }
                    } else {
                        startActivity(new Intent(SelectVideoActivity.this, LoginActivity.class));
                        finish();
                    }
                }

                break;
            case R.id.select_video_usernaem_text:
                //	跳转个人界面
                Intent intent2 = new Intent(SelectVideoActivity.this, UserHomeActivity.class);
                // Opens the seller's profile. sellerUserId is still null if the detail request has
                // not returned yet.
                intent2.putExtra("uid", sellerUserId);
                intent2.putExtra("focusState", "0");
                startActivity(intent2);
                break;
            case R.id.select_video_bg_img2:
                // Tapping the picked picture in mode 1 opens the replace editor unless compounding
                // is already in progress.
                if (isCompound) {
                    return;
                } else {
                    startActivity(new Intent(SelectVideoActivity.this, ReplaceVideoActivity.class));
                }
                break;
        }
    }


    /**
     * A displayed price of "0" places a free order. Every other price also ends in buyOrder, whose
     * success starts disposeDown.
     */
    private void initDialog(int coin) {

        if (selectVideoBeansNumberTv.getText().toString().equals("0")) {
            //免费
            buyOrder();
        } else {

            SelectVideoDialog selectVideoDialog = new SelectVideoDialog(SelectVideoActivity.this);
            selectVideoDialog.setDownloadText("下载");
            if (VideoBean.getClassId().equals("background") || VideoBean.getClassId().equals("scence")) {

                buyOrder();

            } else {

                buyOrder();


            }

        }
    }

    /**
     * Shown when the price exceeds the bean balance. Confirming opens VipActivity and closes this
     * screen; cancelling only dismisses the dialog.
     */
    private void DeficiencyDialog() {
        SelectVideoDialog selectVideoDialog = new SelectVideoDialog(this);
        selectVideoDialog.setDownloadText("去查看");
        selectVideoDialog.setMessage("来豆不足，您可以做任务赚取来豆或购买会员").setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
            @Override
            public void onDownloadClick() {
                startActivity(new Intent(SelectVideoActivity.this, VipActivity.class));
                finish();
                selectVideoDialog.dismiss();
            }

            @Override
            public void cancelBnClick() {
                selectVideoDialog.dismiss();
            }
        }).show();
    }

    /**
     * Runs after a successful order. A true makeDirectory result starts a fresh download; false
     * means the folder is already there, so the existing content is opened or unzipped and opened,
     * just as the click handlers do for a found download.
     */
    private void disposeDown() {
        boolean isMake = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
        //下载
        if (VideoBean.getClassId().equals("background") || VideoBean.getClassId().equals("scence")) {
            if (isMake) {
                DownLoadVideoUrl(VideoBean.getVideoUrl(),
                        StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
            } else {
                //启动背景编辑页面
                Intent intent = new Intent(this, ReplaceVideoActivity.class);
                String[] videoUrl = VideoBean.getVideoUrl().split("/");
                String fileName = videoUrl[videoUrl.length - 1];
                StorageConfig.selectedVideoPath = StorageConfig.pendingPath + File.separator + VideoBean.getVideoId() + File.separator + fileName;
                startActivity(intent);

            }
        } else {
            if (isMake) {
                DownLoadFilesUrl(VideoBean.getFilesUrl(),
                        StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
            } else {
                //解压
                Intent intent = new Intent(this, ReplaceVideoActivity.class);
                String[] urlStr = VideoBean.getFilesUrl().split("/");
                String fileName = urlStr[urlStr.length - 1];
                fileName = fileName.replaceAll("\\.zip", "");
                StorageConfig.selectedPasterPath = StorageConfig.pendingPath + File.separator + VideoBean.getVideoId() + File.separator + fileName;
                int error = ZipUtils.unzip(new File(StorageConfig.selectedPasterPath + ".zip"), StorageConfig.pendingPath + File.separator + VideoBean.getVideoId());
                Log.e("zh222", StorageConfig.selectedPasterPath);
                if (error == 0) {

                    startActivity(intent);

                }
            }
        }
    }

    /**
     * Places the material order with app, time, language, buyer, video, seller and the displayed
     * price as a JSON body. The call is bound to this activity's lifecycle, and only success
     * continues to disposeDown.
     */
    private void buyOrder() {
        String userIdString = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appID", CommonParams.appPackageName);
        hashMap.put("timeStamp", CommonParams.timeStamp);
        hashMap.put("langID", CommonParams.language);
        hashMap.put("userId", userIdString);
        hashMap.put("videoId", VideoBean.getVideoId());
        hashMap.put("sellerUserId", sellerUserId);
        hashMap.put("price", selectVideoBeansNumberTv.getText().toString());
        String json = gson.toJson(hashMap);
        RequestBody Body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().newMaterialOrder(Body).compose(RxTransformers.bindActivity(this)).subscribe(new RxCallback<Object>(this) {

            @Override
            public void onSuccess(Object userRegisteredBean, String message) {
                disposeDown();
            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases the player whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    /**
     * Compound button. It sets isCompound before any work so repeat taps are ignored until a
     * failure or onResume clears it. Outside mode 1 it only sets the flag.
     */
    @OnClick(R.id.select_video_text)
    public void onViewClicked() {
        Log.e(TAG, "isCompound:" + isCompound);
        if (isCompound) {

        } else {
            isCompound = true;

            if (label == 1) {

                // Face swap needs the picture as a local file. An "http" path is downloaded first
                // and the local result replaces picPath, and only then is the video fetched. A
                // local path goes straight to the video download.
                if (VideoBean.getClassId().equals("faceswap")) {
                    picPath = getIntent().getStringExtra("picPath");
                    if (getIntent().getStringExtra("picPath").contains("http")) {
                        FileDownloader.getInstance().download(getIntent().getStringExtra("picPath"), SDcardpath + File.separator + "test", new FileDownloader.DownloadListener() {
                            @Override
                            public void onDownloadSuccess(String path2) {
                                picPath = path2;
                                downloadFile(VideoBean.getVideoUrl(), SDcardpath + File.separator + "test");
                            }

                            @Override
                            public void onDownloading(int progres) {

                            }

                            @Override
                            public void onDownloadFailed() {
                                // A failed picture download clears the guard and hides the
                                // progress text so the button works again.
                                isCompound = false;
                                selectVideoDownloading.setVisibility(View.GONE);
                            }
                        });      //获取选择后的图片路径
                        // The processing text is shown right after the download is queued, and
                        // downloadFile's progress callback animates it.
                        selectVideoDownloading.setVisibility(View.VISIBLE);

                    } else {
                        selectVideoDownloading.setVisibility(View.VISIBLE);
                        downloadFile(VideoBean.getVideoUrl(), SDcardpath + File.separator + "test");
                    }


                } else {
                    Log.e("zh111", "ClassId:" + VideoBean.toString());
                    if (VideoBean.getClassId().equals("background") || VideoBean.getClassId().equals("scence")) {
                        // Builds the paster folder from the intent's files URL: "…/pack.zip" with
                        // video id 7 gives pendingPath/7/pack. The video path is whatever
                        // selectedVideoPath was left holding by the earlier editor step.
                        String url = getIntent().getStringExtra("filesUrl");
                        String zipName = url.split("/")[url.split("/").length - 1];

                        String fileName = zipName.replaceAll("\\.zip", "");
                        String videoId = getIntent().getStringExtra("videoId");
                        StorageConfig.selectedPasterPath = StorageConfig.pendingPath + File.separator + videoId + File.separator + fileName;
                        // Makes sure the cache and music folders exist before preprocessing
                        // starts.
                        createFolder(StorageConfig.cacheKey);
                        createFolder(StorageConfig.musicDirPath);
                        Intent intent = new Intent(this, VideoPreprocessActivity.class);
                        intent.putExtra("videoPath", StorageConfig.selectedVideoPath);
                        Log.e("zh", "videoPath:" + videoPath);
                        intent.putExtra("filesPath", StorageConfig.selectedPasterPath.replaceAll("\\.zip", ""));
                        StorageConfig.selectedPasterPath = StorageConfig.selectedPasterPath.replaceAll("\\.zip", "");

                        // The music name is the last segment of the paster path, for example
                        // pendingPath/7/pack gives "pack".
                        StorageConfig.selectedMusicPath = StorageConfig.selectedPasterPath.replaceAll("\\.zip", "").split("/")[StorageConfig.selectedPasterPath.replaceAll("\\.zip", "").split("/").length - 1];
                        Log.e("zh", "VideoInformation.filesName:" + StorageConfig.selectedPasterPath);
                        startActivity(intent);

                    } else {
                        // Other classes take the video from pendingPath/videoId/<last URL
                        // segment>. The paster path reused here is the static one set when the
                        // package was unzipped.
                        String videoUrl = getIntent().getStringExtra("videoUrl");
                        String videoId = getIntent().getStringExtra("videoId");

                        String fileName = videoUrl.split("/")[videoUrl.split("/").length - 1];

                        createFolder(StorageConfig.cacheKey);
                        createFolder(StorageConfig.musicDirPath);
                        Intent intent = new Intent(this, VideoPreprocessActivity.class);

                        intent.putExtra("videoPath", StorageConfig.pendingPath + File.separator + videoId + File.separator + fileName);
                        Log.e("zh", "videoPath:" + StorageConfig.pendingPath + File.separator + videoId + File.separator + fileName);

                        intent.putExtra("filesPath", StorageConfig.selectedPasterPath);
                        Log.e("zh22", "filesPath:" + StorageConfig.selectedPasterPath);

                        // Uses the paster folder's last path segment as the music name, in the
                        // same way as the branch above.
                        StorageConfig.selectedMusicPath = StorageConfig.selectedPasterPath.split("/")[StorageConfig.selectedPasterPath.split("/").length - 1];
                        Log.e("zh22", "VideoInformation.filesName:" + StorageConfig.selectedMusicPath);
                        startActivity(intent);
                    }


                }
            }


        }
    }


    /**
     * Downloads a plain video into the per-video folder behind a modal, non-cancellable dialog
     * with a 0-100 progress bar. The dialog is dismissed on success and on failure.
     */
    private void DownLoadVideoUrl(String videoUrl, String savaPath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("视频下载中,请稍等...");
        builder.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_upload, null);
        builder.setView(view);
        ProgressBar pb = view.findViewById(R.id.pb_preview_dialog);
        NumberProgressBar npbBar = view.findViewById(R.id.npb_upload_video_dialog);
        pb.setMax(100);
        AlertDialog show = builder.show();
        FileDownloader.getInstance().download(videoUrl, savaPath, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                show.dismiss();
                // The download icon flow marks the material as bought and downloaded. The add flow
                // sets selectedVideoPath from the URL's last segment and opens
                // ReplaceVideoActivity.
                if (isTJorBuy) {
                    Toast.makeText(SelectVideoActivity.this, "下载完成", Toast.LENGTH_SHORT).show();
                    download_img.setImageResource(R.mipmap.charlet_download2);
                    isBuy = "true";
                } else {
                    Intent intent = new Intent(SelectVideoActivity.this, ReplaceVideoActivity.class);
                    String[] videoUrl = VideoBean.getVideoUrl().split("/");
                    String fileName = videoUrl[videoUrl.length - 1];
                    StorageConfig.selectedVideoPath = StorageConfig.pendingPath + File.separator + VideoBean.getVideoId() + File.separator + fileName;
                    startActivity(intent);
                }

            }

            @Override
            public void onDownloading(int progres) {
                pb.setProgress(progres);
                Log.e("zh", "LoadVideo:" + progres);
            }

            @Override
            public void onDownloadFailed() {
                // 下载失败
                show.dismiss();
            }
        });
    }

    /**
     * Downloads a material zip with the same dialog, then unpacks it into the same folder before
     * any success handling.
     */
    private void DownLoadFilesUrl(String filesurl, String savaPath) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("元素下载中,请稍等...");
        builder.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_upload, null);
        builder.setView(view);
        ProgressBar pb = view.findViewById(R.id.pb_preview_dialog);
        NumberProgressBar npbBar = view.findViewById(R.id.npb_upload_video_dialog);
        pb.setMax(100);
        AlertDialog show = builder.show();
        FileDownloader.getInstance().download(filesurl, savaPath, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String path2) {
                Log.e("zh", path2);
                //模板下载成功后，直接进行解压操作
                try {

                    Log.e("zh", "mAnimatedPasterSDcardFolder:" + savaPath);
                    File zipFile = new File(path2);
                    // Unpacks the downloaded archive into the per-video folder. Only a return code
                    // of 0 counts as success.
                    int error = ZipUtils.unzip(zipFile, savaPath);
                    if (error == 0) {

                        show.dismiss();
                        if (isTJorBuy) {
                            Toast.makeText(SelectVideoActivity.this, "下载完成", Toast.LENGTH_SHORT).show();
                            download_img.setImageResource(R.mipmap.charlet_download2);
                            isBuy = "true";
                        } else {
                            Intent intent = new Intent(SelectVideoActivity.this, ReplaceVideoActivity.class);
                            String[] urlStr = VideoBean.getFilesUrl().split("/");
                            String fileName = urlStr[urlStr.length - 1];
                            fileName = fileName.replaceAll("\\.zip", "");
                            // Sets the paster path the editor reads: pendingPath/<id>/<zip name
                            // without .zip>.
                            StorageConfig.selectedPasterPath = StorageConfig.pendingPath + File.separator + VideoBean.getVideoId() + File.separator + fileName;
                            startActivity(intent);
                        }
                    } else {
                        // A non-zero unzip code or an exception only closes the dialog. The user
                        // stays here and isBuy does not change.
                        show.dismiss();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    show.dismiss();
                }

            }

            @Override
            public void onDownloading(int progres) {
                Log.e("zh", "zip:" + progres);
                pb.setProgress(progres);
            }

            @Override
            public void onDownloadFailed() {
                // 下载失败
                show.dismiss();
            }
        });

    }


    /**
     * Step of the dotted processing text, from -1 to 3. It cycles 0, 1, 2, 3 and then back to 0.
     */
    public int schedule = -1;
    /**
     * Last progress value that advanced the dotted text. It keeps the same percentage from being
     * counted twice.
     */
    public int progres = 0;

    /**
     * Face-swap pipeline. It downloads the video, cuts it into PNG frames in bg, rescales the
     * picked picture to the frame size into test/user, and opens FusionShowActivity with the
     * picture and video paths. The steps must run in this order because transImage reads the
     * frames that convert writes.
     */
    public void downloadFile(String url, String savaPath) {
        FileDownloader.getInstance().download(url, savaPath, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                //分割成图片序列
                createFolder(bg);
                // Frames are written as bg/0001.png, bg/0002.png and so on. The prefix argument
                // does not appear in the file names.
                convert(path, bg + File.separator, "bg");  //分割背景
                //将选择的图片按照背景规格压缩
                String picName = picPath.split("/")[picPath.split("/").length - 1];
                String fromFile = picPath;
                String toFile = SDcardpath + File.separator + "test" + File.separator + "user" + File.separator + picName;
                // The output size comes from the first extracted frame. The image is saved as JPEG
                // at the given quality.
                transImage(fromFile, toFile, 544, 800, 100);
                //跳转添加人物到背景界面
                Intent intent = new Intent(SelectVideoActivity.this, FusionShowActivity.class);
                intent.putExtra("show", picPath);
                intent.putExtra("show2", path);
                Log.e("zh", "picPath:" + picPath + "----path:" + path);
                startActivity(intent);

            }

            @Override
            public void onDownloading(int pro) {
                // 下载过程中更新"处理中"提示
                if (!(pro % 5 == 0 && progres != pro)) {
                    // The text advances only at progress values divisible by 5 that differ from
                    // the last one, for example 5, 10, 15, so repeated callbacks at one percentage
                    // move it once.
                    return;
                }
                progres = pro;
                // Starting from -1 the steps go 0, 1, 2, 3, 0. At step 3 the switch changes
                // nothing, so the text holds three dots for one more tick.
                if (schedule >= 3) {
                    schedule = 0;
                } else {
                    schedule++;
                }
                switch (schedule) {
                    case 0:
                        selectVideoDownloading.setText("处理中.");
                        break;
                    case 1:
                        selectVideoDownloading.setText("处理中..");
                        break;
                    case 2:
                        selectVideoDownloading.setText("处理中...");
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onDownloadFailed() {
                // 下载失败
                isCompound = false;
                selectVideoDownloading.setVisibility(View.GONE);
            }

        });

    }

    /**
     * External storage root, read once when the activity object is created. The face-swap
     * downloads and frame folders sit under its "test" folder.
     */
    String SDcardpath = Environment.getExternalStorageDirectory().getPath();  //获取储存路径

    int ret = 1;
    /**
     * Temporary folder for extracted background frames. transImage deletes it once the picture has
     * been rescaled.
     */
    String bg = SDcardpath + File.separator + "test" + File.separator + "bgtxt";

    /**
     * Runs FFmpeg to extract one frame per second as zero-padded PNGs, so a 12-second clip gives
     * about 0001.png to 0012.png. The formatted commands string is only logged; the argument array
     * is what runs. It returns true exactly when FFmpeg exits with 0.
     */
    public static boolean convert(String videoPath, String outPath, String prefix) {  //转格式
        String commands = String.format("ffmpeg -i %s -r 1 %s%%04d.png -loglevel error", videoPath, outPath);

        Log.e("zh11", commands);

        //分割
        String[] cmd = new String[]{"ffmpeg", "-i", videoPath, "-r", "1", outPath + "%04d.png", "-loglevel", "error"};
        int ret = FFmpeg.getInstance().run(cmd);
        return true ? ret == 0 : false;
    }


    /**
     * Sends a like for the current user and video. On success it sets like to 1, restyles the icon
     * and adds one to the shown count, for example "12" becomes "13"; the count text must hold an
     * integer.
     */
    private void requsetVideoLike() {
        String userIdString = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appID", CommonParams.appPackageName);
        hashMap.put("timeStamp", CommonParams.timeStamp);
        hashMap.put("langID", CommonParams.language);
        hashMap.put("userId", userIdString);
        hashMap.put("videoId", VideoBean.getVideoId());
        String json = gson.toJson(hashMap);
        RequestBody Body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().newVideoLike(Body).compose(RxTransformers.bindActivity(this)).subscribe(new RxCallback<Object>(SelectVideoActivity.this) {
            @Override
            public void onSuccess(Object data, String message) {
                like = 1;
                selectVideoIv.setImageResource(R.mipmap.like2);
                selectVideoLikeNumberText.setBackgroundResource(R.drawable.sel_video_like_text_shape1);

                selectVideoLikeNumberText.setTextColor(getResources().getColor(R.color.sel_video_bg));
                int num = Integer.parseInt(selectVideoLikeNumberText.getText().toString());
                num = num + 1;
                selectVideoLikeNumberText.setText("" + num);

            }
        });

    }

    /**
     * Fetches the video's detail for the current user. From the response it sets isBuy and the
     * download icon, sellerUserId, isMyself, the audio path for elements, and the name, price,
     * view and like texts. The click handlers read all of these.
     */
    private void initInformation() {
        String userIdString = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appID", CommonParams.appPackageName);
        hashMap.put("timeStamp", CommonParams.timeStamp);
        hashMap.put("langID", CommonParams.language);
        hashMap.put("userId", userIdString);
        hashMap.put("videoId", VideoBean.getVideoId());
        hashMap.put("videoUserId", VideoBean.getVideoUserId());
        String json = gson.toJson(hashMap);
        RequestBody Body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().newVideoView(Body).compose(RxTransformers.<VideoViewBean>bindActivity(this)).subscribe(new RxBeanCallback<VideoViewBean>(SelectVideoActivity.this) {
            @Override
            public void onSuccess(VideoViewBean videoViewBean) {
                if (videoViewBean == null) {
                    return;
                }
                // A null or literal "null" purchase state becomes "", which the download icon
                // treats as unknown.
                if ("null".equals(videoViewBean.getIfBuy()) || (videoViewBean.getIfBuy() == null)) {
                    isBuy = "";

                } else {
                    isBuy = videoViewBean.getIfBuy();

                    if (isBuy.equals("false")) {
                        download_img.setImageResource(R.mipmap.charlet_download);
                    } else {
                        download_img.setImageResource(R.mipmap.charlet_download2);
                    }
                }
                Log.e(TAG, "isBuy：" + isBuy);
                sellerUserId = videoViewBean.getSellerUserId();
                if (VideoBean.getClassId().equals("element")) {
                    // Concatenating with "" turns a null audio URL into the text "null" instead of
                    // null.
                    StorageConfig.selectedAudioPath = "" + videoViewBean.getAudioUrl();
                }
                // The material is the user's own when the seller id equals the logged-in id.
                // sellerUserId is dereferenced here, so a response without a seller id would
                // throw.
                if (sellerUserId.equals(userIdString)) {
                    //isMyself为true的时候是自己的素材
                    isMyself = true;


                } else {
                    isMyself = false;
                }
                //填充数据
                selectVideoUsernaemText.setText(videoViewBean.getUserName());
                // The price text set here is what the purchase checks parse and what buyOrder
                // sends as the price.
                selectVideoBeansNumberTv.setText(videoViewBean.getPrice());
                selectVideoBrowseNumberText.setText(videoViewBean.getViewCount());
                selectVideoLikeNumberText.setText(videoViewBean.getLikeNumber());

            }
        });
    }


    /**
     * Picture to merge in face-swap mode. It holds the intent path at first and the local download
     * path after a remote picture has been fetched.
     */
    private String picPath;

    /**
     * Scales the decoded picture separately on each axis to the first frame's size, for example a
     * 1080x1920 picture against 540x960 frames uses 0.5 and 0.5. It writes the result as JPEG to
     * toFile, recycles both bitmaps and deletes the frame folder.
     */
    public void transImage(String fromFile, String toFile, int width, int height, int quality) {
        try {
            Log.e("zh", "fromFile:" + fromFile + "----toFile:" + toFile);
            Bitmap bitmap = BitmapFactory.decodeFile(fromFile);
            //获取背景宽高
            List<String> frameNames = getFilesAllName(bg);  //获取背景所有内容
            // Bubble-sorts frame names by the number before the first dot, so "0002.png" comes
            // before "0010.png" and index 0 is the earliest frame.
            for (int i = 0; i < frameNames.size() - 1; i++) {
                for (int j = 0; j < frameNames.size() - i - 1; j++) {
                    if (Integer.parseInt(frameNames.get(j).split("\\.")[0]) > Integer.parseInt(frameNames.get(j + 1).split("\\.")[0])) {
                        String temp = frameNames.get(j);
                        frameNames.set(j, frameNames.get(j + 1));
                        frameNames.set(j + 1, temp);
                    }
                }

            }
            Bitmap firstFrame = BitmapFactory.decodeFile(bg + File.separator + frameNames.get(0));  //拿到第一张画面
            Log.e("zh", frameNames.get(0));
            Log.e("zh", firstFrame.getWidth() + "------" + firstFrame.getHeight());
            int srcWidth = bitmap.getWidth();
            int srcHeight = bitmap.getHeight();
            int frameWidth = firstFrame.getWidth();
            int frameHeight = firstFrame.getHeight();
            float scaleWidth, scaleHeight;
            scaleWidth = ((float) frameWidth) / srcWidth;
            scaleHeight = ((float) frameHeight) / srcHeight;
            final Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            File imageFile = new File(toFile);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // The stream is closed in finally even when compress fails. The data is flushed only
            // when compress reports success.
            try {
                boolean isSaveSuccess = newBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                if (isSaveSuccess) {
                    Log.e("zh", "resizeBitmap");
                    outputStream.flush();
                }
            } finally {
                outputStream.close();
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (!newBitmap.isRecycled()) {
                newBitmap.recycle();
            }
            // The frames are removed once the size has been taken, so a later run extracts them
            // afresh.
            deleteDir(bg);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Lists the names of png and jpg files in a folder by their last three characters. It returns
     * null when the path cannot be listed, and a file name shorter than three characters makes
     * substring throw.
     */
    public static List<String> getFilesAllName(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null) {
            Log.e("error", "空目录");
            return null;
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            String fileName = files[i].getAbsolutePath().split("/")[files[i].getAbsolutePath().split("/").length - 1];
            String extension = fileName.substring(fileName.length() - 3, fileName.length());
            if (extension.equals("png") || extension.equals("jpg")) {
                names.add(files[i].getAbsolutePath().split("/")[files[i].getAbsolutePath().split("/").length - 1]);
            }

        }
        return names;
    }


    /**
     * Recursively deletes the folder at path with all its contents. A missing path or a non-folder
     * is ignored.
     */
    public static void deleteDir(String path) {
        File dir = new File(path);
        deleteDirWihtFile(dir);
    }

    public static void deleteDirWihtFile(File dir) {
        // Returns at once for null, missing or non-folder input. Otherwise it deletes files and
        // recurses into subfolders so the folder is empty before its own delete.
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身

    }

    /**
     * 视频编辑 的时候创建缓存文件夹
     */
    public void createFolder(String folderPath) {
        //新建文件
        try {
            // mkdirs also creates missing parent folders. Its result is not checked, and only
            // exceptions are logged.
            File folder = new File(folderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } catch (Exception e) {
            Log.e(TAG, "mkdir failed!");
        }

    }

    /**
     * 获取素材文件地址
     *
     * @param videoId
     */
    public void selectVideoFiles(String videoId) {
        // Requests page 1 of up to 10 element materials for this video and user, then keeps the
        // first entry's files URL in filesUrl, or "" when the list is empty or cannot be read.
        String userIdString = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appID", CommonParams.appPackageName);
        hashMap.put("timeStamp", CommonParams.timeStamp);
        hashMap.put("langID", CommonParams.language);
        hashMap.put("classId", "element");
        hashMap.put("videoId", videoId);
        hashMap.put("userId", userIdString);
        hashMap.put("page", "1");
        hashMap.put("lines", "10");


        String json = gson.toJson(hashMap);
        RequestBody Body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().getUserMaterials(Body).compose(RxTransformers.<UserMaterialBean>bindActivity(SelectVideoActivity.this)).subscribe(new RxBeanCallback<UserMaterialBean>(SelectVideoActivity.this) {
            @Override
            public void onSuccess(UserMaterialBean bean) {
                List<UserMaterialBean.userMaterialVideoBean> dataList = null;
                try {
                    dataList = bean.getUserMaterialVideoList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dataList != null && dataList.size() != 0) {
                    Log.e("zh", "dataList.get:" + dataList.get(0).getFilesUrl());
                    filesUrl = dataList.get(0).getFilesUrl();
                } else {
                    filesUrl = "";
                }


            }
        });

    }


    /**
     * 设置指引页
     */
    public void showGuideView(View view, int type) {
        // Waits one second on a background thread before building the guide, then switches to the
        // UI thread, because views may only be touched there.
        new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> {

                GuideBuilder builder = new GuideBuilder();
                // The mask targets the given view, dims the rest at alpha 200 and closes on touch.
                builder.setTargetView(view)
                        .setAutoDismiss(true)
                        .setAlpha(200);
                builder.setGuideListener(new GuideBuilder.GuideListener() {

                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                // Type 0 uses the compound-button mask, type 1 the add-element mask and type 2 the
                // add-background mask. Any other type shows the dimmed overlay with no image.
                if (type == 0) {
                    builder.addComponent(new EditorMaskItem(-40, 0, 2, 48, R.mipmap.hc_mask1));
                } else if (type == 1) {
                    builder.addComponent(new EditorMaskItem(-10, -10, 1, 48, R.mipmap.add_element_mask1));
                } else if (type == 2) {
                    builder.addComponent(new EditorMaskItem(-10, -10, 1, 48, R.mipmap.add_bg_mask1));
                }
                builder.createGuide()
                        .show(SelectVideoActivity.this);

            });
        }).start();
    }

    @Override
    protected void initEvent() {
    }

}
