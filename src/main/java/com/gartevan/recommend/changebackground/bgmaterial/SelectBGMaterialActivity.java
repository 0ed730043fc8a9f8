/*
 * Lets the user pick a background video from two tabbed fragment pages, then buys it or reuses it,
 * and hands it with the incoming file path to VideoPreprocessActivity. A selection arrives over
 * EventBus as an InfoEvent with id 6, which fills mvb and sets isChecked. Tapping the "more" title
 * button then calls initInformation, which asks the server whether the video is owned or already
 * bought. An unbought paid video goes through a balance check, a confirmation dialog and buyOrder.
 * A free, bought or own video goes through a check of the pending folder and, if it is not there,
 * DownLoadVideoUrl; each route that opens the next screen first stores the file path in
 * StorageConfig and then finishes this activity.
 */
package com.gartevan.recommend.changebackground.bgmaterial;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.base.BaseResponse;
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
import com.gartevan.user.UserPagerAdapter;
import com.gartevan.user.VipActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.FileDownloader;
import com.gartevan.utils.FileUtil2;
import com.gartevan.utils.GsonUtil;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.view.SelectVideoDialog;
import com.gartevan.view.mask.GuideBuilder;
import com.gartevan.view.mask.highlight.EditorMaskItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectBGMaterialActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.sl_material_stl)
    TabLayout slMaterialStl;
    @BindView(R.id.sl_material_vp)
    ViewPager slMaterialVp;
    /**
     * First-visit overlay: initData shows it once after a short delay, and a tap on it hides it
     * again (see initView).
     */
    @BindView(R.id.Re_video_bg)
    RelativeLayout Re_video_bg;//新手引导
    @BindView(R.id.homepage_bg)
    ImageView homepage_bg;
    @BindView(R.id.homepage_bg2)
    ImageView homepage_bg2;
    /**
     * Comes from the "filesPath" intent extra. It is forwarded as the "filePath" extra, and its
     * last path segment becomes StorageConfig.selectedMusicPath.
     */
    private String filePath;
    private UserPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles are indexed by tab position, so their order must match mFragments: index 0 is the
     * recommended page and index 1 is the user's own page.
     */
    private final String[] mTitlesCard = {"推荐", "我的"};
    /**
     * Static handle to the activity, set in initView and set back to null in onDestroy.
     */
    public static SelectBGMaterialActivity instance = null;
    private String TAG = "SelectMaterialActivity";
    /**
     * Copied from mvb in initInformation before initDialog and buyOrder read it. A value of "0"
     * skips the purchase dialog.
     */
    public String price;
    private String videoUserId, videoName;
    /**
     * Seller id from the newVideoView response. It is compared with the current user id and sent
     * with the order in buyOrder.
     */
    private String sellerUserId;
    /**
     * Selected video, decoded from the id-6 event. It stays null until the first such event, which
     * is why the click handler tests isChecked before reading it.
     */
    private MaterialVideoBean mvb;
    private boolean isMyself;
    /**
     * Turns true on the first id-6 event and is never reset, so it gates the "more" button for the
     * rest of the activity's life.
     */
    private boolean isChecked = false;
    private boolean falg=true;

    @Override
    protected View initView(Bundle savedInstanceState) {
        // The inflated view is added to the base activity's frameLayout and only then bound, so
        // the @BindView fields resolve against this view.
        View view = View.inflate(this, R.layout.activity_select_material, null);
        // Pairs with the unregister call in onDestroy; onMessageEvent receives selections only
        // while registered.
        EventBusUtil.register(this);
        frameLayout.addView(view);
        ButterKnife.bind(this, view);
        mTvTitle.setText("添加背景视频");
        mTvMore.setText("去合成");
        instance = this;
        Re_video_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Re_video_bg.setVisibility(View.GONE);
            }
        });

        return view;
    }

    /**
     * Highlights the given view under a mask with alpha 200 that dismisses itself. Any type other
     * than 1 adds the select_bg_mask2 image item; the only caller in this class passes 2.
     */
    public void showGuideView(View view, int type) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(200)
                .setAutoDismiss(true);
        builder.setGuideListener(new GuideBuilder.GuideListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        if (type != 1) {
            builder.addComponent(new EditorMaskItem(-70, -20, 4, 48, R.mipmap.select_bg_mask2));
        }
        builder.createGuide().show(this);
    }

    @Override
    protected void initData() {
        // Fragment order must line up with mTitlesCard, because the adapter receives both lists
        // and the tab loop below indexes mTitlesCard by tab position.
        mFragments.add(new BgTuijianMaterialFragment());
        mFragments.add(new BgMyMaterialFragment());
        mAdapter = new UserPagerAdapter(getSupportFragmentManager(),
                mFragments, mTitlesCard);
        slMaterialVp.setAdapter(mAdapter);
        slMaterialStl.setupWithViewPager(slMaterialVp);

        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) exists for each i
        // below getCount(). Each tab gets the custom icon layout with its icon hidden and its
        // title text set.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tab = slMaterialStl.getTabAt(i);
            tab.setCustomView(R.layout.widget_choose_icon_tab_layout);
            // The first tab starts out selected, so it gets the selected styling (x54 size,
            // replace_textColor1) here; the listener below restyles tabs only on later changes.
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                TextView tv = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x54));
                tv.setTextColor(getResources().getColor(R.color.replace_textColor1));
            }
            ImageView imageView = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img);
            TextView textView = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
            imageView.setVisibility(View.INVISIBLE);
            textView.setText(mTitlesCard[i]);
        }
        // Swaps the tab look on each change: x54 and replace_textColor1 for the newly chosen tab,
        // x46 and replace_textColor2 for the tab being left. It also moves the pager to the chosen
        // position.
        slMaterialStl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(true);
                TextView tv = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x54));
                tv.setTextColor(getResources().getColor(R.color.replace_textColor1));

                slMaterialVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(false);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(false);
                TextView tv = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x46));
                tv.setTextColor(getResources().getColor(R.color.replace_textColor2));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //tab重新选择时调用
            }
        });
        // getStringExtra gives null when the extra is absent. The value is later split and
        // forwarded on every route to the next screen.
        filePath = getIntent().getStringExtra("filesPath");
        SelectBGMaterialActivity activity = this;
        // Waits about one second off the main thread, then switches back with runOnUiThread, since
        // views may only be changed on the UI thread.
        new Thread(() -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            activity.runOnUiThread(() -> {
                // A null stored value means this is the first visit. The overlay is shown with
                // homepage_bg2, and the key is written so that later visits take the else branch.
                String isFirstOpen = SharedPrefsUtil.getString2(activity, "isFirstOpenBgMask1");
                Log.e(TAG, "isFirstOpen:" + isFirstOpen);
                if (isFirstOpen == null) {
                    Re_video_bg.setVisibility(View.VISIBLE);
                    homepage_bg.setVisibility(View.GONE);
                    homepage_bg2.setVisibility(View.VISIBLE);
                    SharedPrefsUtil.putString(activity, "isFirstOpenBgMask1", "isFirstOpenBgMask1");
                } else {
                    homepage_bg2.setVisibility(View.GONE);
                    Re_video_bg.setVisibility(View.GONE);
                }
            });
        }).start();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoEvent event) {
        // Only id 6 carries a selected material. Its obj is turned into a string and parsed as a
        // MaterialVideoBean.
        if (event.id == 6) {
            mvb = GsonUtil.fromJson2(event.obj.toString(), MaterialVideoBean.class);
            // Keeps the last "/" segment of the URL as the file name. For example,
            // "media/a/clip.mp4" splits into ["media","a","clip.mp4"] and gives "clip.mp4". The
            // same name is looked for inside the pending folder later.
            videoName = mvb.getVideoUrl().split("/")[mvb.getVideoUrl().split("/").length - 1];
            Log.e("zh", "videoUrl:" + mvb.getVideoUrl());
            Log.e("zh", "videoName:" + videoName);
            isChecked = true;
            // A second first-run guide, pointing at the "more" button. It is shown only on the
            // first selection ever and uses its own flag key.
            String isFirstOpen = SharedPrefsUtil.getString2(this, "isFirstOpenBgMask2");
            Log.e(TAG, "isFirstOpen:" + isFirstOpen);
            if (isFirstOpen == null) {
                showGuideView(mTvMore, 2);
                SharedPrefsUtil.putString(this, "isFirstOpenBgMask2", "isFirstOpenBgMask2");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initEvent() {
        mTvMore.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The isChecked test guards initInformation, which reads mvb and would fail while no
            // video has been selected.
            case R.id.tv_more://点击确定 跳转到VideoPreprocessActivity
                if (isChecked) {
                    initInformation(mvb.getVideoId());
                } else {
                    Toast.makeText(this, "请选择视频!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_back://退出
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to the destroyed activity and drops the static reference to it.
        EventBusUtil.unregister(this);
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Posts the app, time stamp, language, user, video and video-owner ids as JSON to
     * newVideoView, then branches on the seller id and buy flag in the response.
     */
    private void initInformation(String videoId) {
        videoUserId = mvb.getVideoUserId();
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("appID", CommonParams.appPackageName);
        params.put("timeStamp", CommonParams.timeStamp);
        params.put("langID", CommonParams.language);
        params.put("userId", userId);
        params.put("videoId", videoId);
        params.put("videoUserId", videoUserId);
        String json = gson.toJson(params);
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().newVideoView(requestBody1)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxBeanCallback<VideoViewBean>(this) {
                    @Override
                    public void onSuccess(VideoViewBean bean) {
                        // A null bean ends the handling with no message and no navigation.
                        if (bean == null) return;
                        String isBuy = bean.getIfBuy();
                        sellerUserId = (bean.getSellerUserId());
                        Log.e("zh", "isBuy:" + isBuy);
                        // The current user's own video skips both the buy flag and the price
                        // check.
                        if (sellerUserId.equals(userId)) {
                            isMyself = true;
                        } else {
                            isMyself = false;
                        }

                        if (!isMyself) {
                            // The flag is compared as a string, so only the literal "false" counts
                            // as not bought.
                            if (isBuy.equals("false")) {
                                price = mvb.getPrice();
                                int beansBalance  = UserDetailManager.getInstance().getUserDetailInfo().getBeansBalance();

                                // The price is parsed as an int and compared with the bean
                                // balance. A price of "30" with a balance of 20 opens the shortage
                                // dialog, while "20" with a balance of 20 goes on to initDialog. A
                                // non-numeric price makes parseInt throw NumberFormatException.
                                if (Integer.parseInt(mvb.getPrice()) > beansBalance) {
                                    DeficiencyDialog();
                                } else {
                                    initDialog(16);
                                }
                            } else {
                                // Reuses an earlier download. A pending subfolder named after the
                                // video id with a non-zero size is taken to hold videoName, and
                                // the next screen opens on that file at once.
                                List<String> nameList = FileUtil2.getInstance().listFileNames(StorageConfig.pendingPath);
                                for (int i = 0; i < nameList.size(); i++) {
                                    if (nameList.get(i).equals(mvb.getVideoId()) && FileUtil2.getInstance().getFolderSize(new File(StorageConfig.pendingPath + File.separator + mvb.getVideoId())) > 0) {
                                        Log.e("zh", "filePath:" + filePath);
                                        Intent intent = new Intent(SelectBGMaterialActivity.this, VideoPreprocessActivity.class);
                                        intent.putExtra("videoPath", StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + videoName);
                                        intent.putExtra("filePath", filePath);
                                        StorageConfig.selectedPasterPath = filePath;
                                        // Takes the last segment of filePath, for example
                                        // "dir/sub/song.mp3" gives "song.mp3".
                                        StorageConfig.selectedMusicPath = filePath.split("/")[filePath.split("/").length - 1];
                                        startActivity(intent);
                                        finish();
                                        Log.e("zh", nameList.get(i) + "-----" + StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + videoName);
                                        return;
                                    }
                                }
                                Log.e("zh", "跳转");
                                // No usable copy was found, so the download starts only when
                                // makeDirectory reports that it created the folder.
                                boolean isCreate = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                                if (isCreate) {
                                    DownLoadVideoUrl(mvb.getVideoUrl(), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                                }
                            }
                        } else {
                            // Same cache check and download as in the bought branch above, here
                            // for the user's own video.
                            List<String> nameList = FileUtil2.getInstance().listFileNames(StorageConfig.pendingPath);
                            for (int i = 0; i < nameList.size(); i++) {
                                if (nameList.get(i).equals(mvb.getVideoId()) && FileUtil2.getInstance().getFolderSize(new File(StorageConfig.pendingPath + File.separator + mvb.getVideoId())) > 0) {
                                    Log.e("zh", "filePath:" + filePath);
                                    Intent intent = new Intent(SelectBGMaterialActivity.this, VideoPreprocessActivity.class);
                                    intent.putExtra("videoPath", StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + videoName);
                                    intent.putExtra("filePath", filePath);
                                    StorageConfig.selectedPasterPath = filePath;
                                    StorageConfig.selectedMusicPath = filePath.split("/")[filePath.split("/").length - 1];
                                    startActivity(intent);
                                    finish();
                                    Log.e("zh", nameList.get(i) + "-----" + StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + videoName);
                                    return;
                                }
                            }
                            Log.e("zh", "跳转");
                            boolean isCreate = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                            if (isCreate) {
                                DownLoadVideoUrl(mvb.getVideoUrl(), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                            }
                        }
                    }
                });
    }

    /**
     * Shown when the price exceeds the balance. The action button opens VipActivity and finishes
     * this activity; cancel only closes the dialog.
     */
    private void DeficiencyDialog() {
        SelectVideoDialog dialog = new SelectVideoDialog(SelectBGMaterialActivity.this);
        dialog.setDownloadText("去查看");
        dialog.setMessage("来豆不足，您可以做任务赚取来豆或购买会员")
                .setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
                    @Override
                    public void onDownloadClick() {
                        startActivity(new Intent(SelectBGMaterialActivity.this, VipActivity.class));//去购买来豆或者购买会员
                        finish();
                        dialog.dismiss();
                    }

                    @Override
                    public void cancelBnClick() {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void initDialog(int type) {
        // price must already have been set by initInformation, and "0" downloads without asking.
        if (price.equals("0")) {//免费
            disposeDown();
        } else {
            SelectVideoDialog dialog = new SelectVideoDialog(SelectBGMaterialActivity.this);
            dialog.setDownloadText("下载");
            dialog.setMessage("下载该视频这将消耗您" + price + "来豆~")
                    .setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
                        @Override
                        public void onDownloadClick() {
                            // Confirming places the order, and the download begins only from
                            // buyOrder's success callback.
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
     * A true result from makeDirectory means a fresh folder, so the file is downloaded into it. A
     * false result is treated as an existing copy at pendingPath/videoId/videoName, which is
     * opened directly.
     */
    private void disposeDown() {
        boolean isCreate = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + mvb.getVideoId());
        Log.e("zh", "isCreate:" + isCreate);
        if (isCreate) {
            DownLoadVideoUrl(mvb.getVideoUrl(), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
        } else {
            Intent intent = new Intent(SelectBGMaterialActivity.this, VideoPreprocessActivity.class);
            intent.putExtra("videoPath", StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + videoName);
            intent.putExtra("filePath", filePath);
            StorageConfig.selectedPasterPath = filePath;
            StorageConfig.selectedMusicPath = filePath.split("/")[filePath.split("/").length - 1];
            startActivity(intent);
            finish();
        }
    }

    /**
     * Sends the order for the selected video with the seller id and price. Only the onSuccess
     * callback continues to disposeDown.
     */
    private void buyOrder() {
        String userId = UserManager.getInstance().getUserIdString();
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("appID", CommonParams.appPackageName);
        params.put("timeStamp", CommonParams.timeStamp);
        params.put("langID", CommonParams.language);
        params.put("userId", userId);
        params.put("videoId", mvb.getVideoId());
        params.put("sellerUserId", sellerUserId);
        params.put("price", price);
        String json = gson.toJson(params);
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api().newMaterialOrder(requestBody1)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxCallback<Object>(this) {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        Log.e("zh", "isCreate:onSuccess:" + msg);
                        disposeDown();
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        Log.e("zh", "isCreate:" + response);
                        super.onNext(response);
                    }
                });
    }

    /**
     * Shows a progress dialog and downloads videoUrl into path. On success it opens
     * VideoPreprocessActivity with the path that the downloader reports, not a path built here.
     */
    private void DownLoadVideoUrl(String videoUrl, String path) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SelectBGMaterialActivity.this);
        builder.setTitle("视频下载中,请稍等...");
        // The dialog cannot be cancelled by the user. In the shown code, onDownloadSuccess and
        // onDownloadFailed dismiss it.
        builder.setCancelable(false);
        View dialogView = View.inflate(SelectBGMaterialActivity.this, R.layout.dialog_upload, null);
        builder.setView(dialogView);
        ProgressBar pbPreviewDialog = dialogView.findViewById(R.id.pb_preview_dialog);
        NumberProgressBar pb_upload_video_dialog = dialogView.findViewById(R.id.npb_upload_video_dialog);
        // onDownloading values are applied to this bar, so progress is read on a 0 to 100 scale.
        pbPreviewDialog.setMax(100);
        // show() returns the dialog, which is kept so that the download callbacks can close it.
        AlertDialog progressDialog = builder.show();

        FileDownloader.getInstance().download(videoUrl, path, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String videopath) {
                Log.e("zh", videopath + "----" + filePath);
                // The dialog is dismissed first, then the same StorageConfig fields as on the
                // cached route are set before this activity finishes.
                progressDialog.dismiss();
                Intent intent = new Intent(SelectBGMaterialActivity.this, VideoPreprocessActivity.class);
                intent.putExtra("videoPath", videopath);
                intent.putExtra("filePath", filePath);
                StorageConfig.selectedPasterPath = filePath;
                StorageConfig.selectedMusicPath = filePath.split("/")[filePath.split("/").length - 1];
                startActivity(intent);
                finish();
            }

            @Override
            public void onDownloading(int progress) {
                Log.e("zh", "LoadVideo:" + progress);
                pbPreviewDialog.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                // On failure the user stays on this screen with the selection intact, so tapping
                // "more" again runs initInformation once more.
                progressDialog.dismiss();
                Toast.makeText(SelectBGMaterialActivity.this, "视频下载失败", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
