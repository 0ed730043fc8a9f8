/*
 * Lets the user pick a material video from two tabbed fragments and, on the next-step button,
 * makes sure that material is unpacked under StorageConfig.pendingPath/<videoId> before it opens
 * SelectBGMaterialActivity. A selection arrives as an EventBus InfoEvent with id 5, which fills
 * mvb, zipName and isChecked. The next-step button only shows a toast until that has happened.
 * Control then runs initInformation, which asks the server about ownership, and goes either
 * straight to local unzip or download, or through DeficiencyDialog, or through initDialog,
 * buyOrder, disposeDown and DownLoadFilesUrl. The chosen paths are also published through static
 * StorageConfig fields, and a static instance reference is held while the activity lives.
 */
package com.gartevan.recommend.changebackground;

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
import android.widget.LinearLayout;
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
import com.gartevan.bean.InfoEvent;
import com.gartevan.bean.MaterialVideoBean;
import com.gartevan.bean.VideoViewBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.recommend.changebackground.bgmaterial.SelectBGMaterialActivity;
import com.gartevan.user.UserPagerAdapter;
import com.gartevan.user.VipActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ZipUtils;
import com.gartevan.utils.FileDownloader;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.FileUtil2;
import com.gartevan.utils.GsonUtil;
import com.gartevan.view.SelectVideoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 素材选择界面
 */
public class SelectMaterialActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.sl_material_stl)
    TabLayout slMaterialStl;
    @BindView(R.id.sl_material_vp)
    ViewPager slMaterialVp;
    /**
     * Page order must match mTitlesCard, because the tab loop titles tab i with mTitlesCard[i]:
     * page 0 is MyMaterialFragment and page 1 is TuiJianMaterialFragment.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitlesCard = {"智能抠图", "推荐"};
    private UserPagerAdapter mAdapter;
    /**
     * Set only by onMessageEvent, and never reset, so mvb is non-null whenever the next-step
     * button reaches initInformation.
     */
    private boolean isChecked;
    /**
     * The most recently selected material; each id-5 event replaces it.
     */
    private MaterialVideoBean mvb;
    private String videoUserId;
    /**
     * Last path segment of the material's files URL with ".zip" removed; it names the unpacked
     * subfolder inside the per-video folder.
     */
    private String zipName;
    /**
     * Static handle to the live activity, set in initView and cleared in onDestroy.
     */
    public static SelectMaterialActivity instance;
    @BindView(R.id.Re_video_bg)
    RelativeLayout Re_video_bg;
    @BindView(R.id.homepage_bg)
    ImageView homepage_bg;
    @BindView(R.id.video_bg_add)
    LinearLayout video_bg_add;
    /**
     * Filled from the video-detail response; it is compared with the current user id and sent with
     * the purchase order.
     */
    private String sellerUserId;
    private boolean isMyself;
    /**
     * Copied from mvb only on the not-yet-bought path; initDialog and buyOrder read it, so they
     * must run after that assignment.
     */
    public String price;
    private static final String TAG = "SelectMaterialActivity";
    /**
     * Read from the intent extra "type" (default 0) and forwarded to MyMaterialFragment through
     * its arguments.
     */
    private int type = 0;

    @Override
    protected View initView(Bundle savedInstanceState) {
        View view = View.inflate(this, R.layout.activity_select_material, null);
        // Registered here and unregistered in onDestroy, so selection events are received only
        // while the activity exists.
        EventBusUtil.register(this);
        frameLayout.addView(view);
        // The layout must be attached and bound before initData, which uses the bound tab, pager
        // and overlay views.
        ButterKnife.bind(this, view);
        mTvTitle.setText("添加元素视频");
        mTvMore.setText(getString(R.string.next_step));
        instance = this;
        return view;
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
        // First-open guide: when no "isFirstOpenVideo" value is stored, all three overlay views
        // are shown and the flag is saved, so every later open takes the else branch.
        if (SharedPrefsUtil.getString2(SelectMaterialActivity.this, "isFirstOpenVideo") == null) {
            Re_video_bg.setVisibility(View.VISIBLE);
            homepage_bg.setVisibility(View.VISIBLE);
            video_bg_add.setVisibility(View.VISIBLE);
            SharedPrefsUtil.putString(SelectMaterialActivity.this, "isFirstOpenVideo", "isFirstOpenVideo");
        } else {
            Re_video_bg.setVisibility(View.GONE);
            homepage_bg.setVisibility(View.GONE);
        }

        // Tapping the overlay hides all three guide views.
        Re_video_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Re_video_bg.setVisibility(View.GONE);
                homepage_bg.setVisibility(View.GONE);
                video_bg_add.setVisibility(View.GONE);
            }
        });

        // 数据适配
        MyMaterialFragment myMaterialFragment = new MyMaterialFragment();
        Bundle bundle = new Bundle();
        // The fragment reads the launch type from its arguments bundle.
        bundle.putInt("type", type);
        myMaterialFragment.setArguments(bundle);
        mFragments.add(myMaterialFragment);
        mFragments.add(new TuiJianMaterialFragment());

        mAdapter = new UserPagerAdapter(getSupportFragmentManager(), mFragments, mTitlesCard);
        slMaterialVp.setAdapter(mAdapter);
        // Creates one tab per adapter page, so getTabAt(i) returns a tab for every i in the loop
        // below.
        slMaterialStl.setupWithViewPager(slMaterialVp);
        // Each tab gets the custom layout with its icon hidden and its title taken from
        // mTitlesCard; tab 0 is styled as selected here because the listener below is attached
        // only afterwards.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tab = slMaterialStl.getTabAt(i);
            tab.setCustomView(R.layout.widget_choose_icon_tab_layout);
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                TextView widget_choose_icon_tab_text = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);

                //改变选中文字大小
                widget_choose_icon_tab_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x54));
                widget_choose_icon_tab_text.setTextColor(getResources().getColor(R.color.replace_textColor1));
            }
            ImageView img = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img);
            img.setVisibility(View.INVISIBLE);
            TextView view = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
            view.setText(mTitlesCard[i]);

        }

        // Selected tabs get the larger x54 size and replace_textColor1; unselected tabs return to
        // x46 and replace_textColor2.
        slMaterialStl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(true);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(true);
                //改变选中文字大小
                TextView tabTv = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                tabTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x54));
                tabTv.setTextColor(getResources().getColor(R.color.replace_textColor1));
                // Keeps the pager on the page of the tab the user picked.
                slMaterialVp.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text).setSelected(false);
                tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_img).setSelected(false);
                //改变未选中文字大小
                TextView tabTv = tab.getCustomView().findViewById(R.id.widget_choose_icon_tab_text);
                tabTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x46));
                tabTv.setTextColor(getResources().getColor(R.color.replace_textColor2));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initEvent() {
        // Both toolbar views share onClick, which branches on the view id.
        mTvMore.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more://下一步
                // isChecked becomes true only after a selection event, which guarantees mvb has
                // been set.
                if (isChecked) {//得到素材与接口
                    initInformation(mvb.getVideoId());
                } else {
                    Toast.makeText(this, "请选择视频!", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_back://返回
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoEvent infoEvent) {
        // Only event id 5 (a material selection) is handled; any other id is ignored.
        switch (infoEvent.id) {
            case 5://素材
                // The event payload is turned to a string and parsed as JSON into a
                // MaterialVideoBean.
                mvb = GsonUtil.fromJson2(infoEvent.obj.toString(), MaterialVideoBean.class);
                // Example: a files URL ending in "/a/pack.zip" splits into segments whose last is
                // "pack.zip", which becomes zipName "pack".
                zipName = mvb.getFilesUrl().split("/")[mvb.getFilesUrl().split("/").length - 1].replaceAll("\\.zip", "");
                Log.e("zh11", "zipName:" + zipName + "----------" + mvb.getVideoUserId());
                isChecked = true;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        // Clearing the static reference keeps it from pointing at a destroyed activity.
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Posts app, timestamp, language, user and video ids to newVideoView; the response decides
     * whether to unzip locally, download, or ask the user to pay. The request is tied to this
     * activity's lifecycle through bindActivity.
     */
    private void initInformation(String videoId) {
        videoUserId = mvb.getVideoUserId();
        Log.e("zh", "videoUserId:" + videoUserId);
        // Final because the callback below compares it with the seller id.
        final String userId = UserManager.getInstance().getUserIdString();

        final Gson gson = new Gson();
        Map<String, Object> mapJson = new HashMap<String, Object>();
        mapJson.put("appID", CommonParams.appPackageName);
        mapJson.put("timeStamp", CommonParams.timeStamp);
        mapJson.put("langID", CommonParams.language);
        mapJson.put("userId", userId);
        mapJson.put("videoId", videoId);
        mapJson.put("videoUserId", videoUserId);
        String json = gson.toJson(mapJson);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api()
                .newVideoView(body)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxBeanCallback<VideoViewBean>(SelectMaterialActivity.this) {
                    @Override
                    public void onSuccess(VideoViewBean videoViewBean) {
                        // A null response ends the flow without any message.
                        if (videoViewBean == null) {
                            return;
                        }

                        //如果是购买的直接跳转，如果是没有权限的时候弹窗购买
                        //进行判断当前是否购买该视频
                        final String isBuy = videoViewBean.getIfBuy();
                        sellerUserId = videoViewBean.getSellerUserId();

                        // String concatenation turns a null audio URL into the text "null" rather
                        // than a null field.
                        StorageConfig.selectedAudioPath = videoViewBean.getAudioUrl() + "";//音频地址
                        Log.e("zh", "isBuy:" + isBuy);

                        // The response must carry a seller id, because equals is called on it; a
                        // match means the user is the author and no purchase is needed.
                        if (sellerUserId.equals(userId)) {
                            isMyself = true;
                        } else {
                            isMyself = false;
                        }
                        if (isMyself) {//作者是自己

                            //本地已有素材时解压后跳转
                            List<String> listFile = FileUtil2.getInstance().listFileNames(StorageConfig.pendingPath);
                            boolean isDeleted = true;
                            for (int i = 0; i < listFile.size(); i++) {
                                if (listFile.get(i).equals(mvb.getVideoId())) {
                                    File aFile = new File(StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                                    // Cached case: unzip <pendingPath>/<videoId>/<zipName>.zip
                                    // into the same folder, and open the next screen only if unzip
                                    // returns 0. For example, videoId 42 and zipName pack give zip
                                    // P/42/pack.zip and filesPath P/42/pack.
                                    if (FileUtil2.getInstance().getFolderSize(aFile) > 0) {
                                        isDeleted = false;
                                        //跳转，填充
                                        final Intent intent = new Intent(SelectMaterialActivity.this, SelectBGMaterialActivity.class);
                                        intent.putExtra("filesPath", StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName);
                                        Log.e("zh11", "mat:" + StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName);
                                        StorageConfig.selectedPasterPath = StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName;
                                        int isFalse = ZipUtils.unzip(new File(StorageConfig.selectedPasterPath + ".zip"), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                                        Log.e("zh222", StorageConfig.selectedPasterPath);
                                        if (isFalse == 0) {
                                            startActivity(intent);
                                            finish();
                                        }
                                        Log.e("zh", listFile.get(i) + "-----" + mvb.getVideoId());
                                        // Stops at the first match whatever the unzip result was;
                                        // a non-zero result leaves the user on this screen and no
                                        // download starts.
                                        break;
                                    }

                                }
                            }
                            // No non-empty cached folder: the download starts only when
                            // makeDirectory returns true.
                            if (isDeleted) {
                                Log.e("zh", "跳转");
                                //先创建新的文件夹
                                    boolean mk = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                                    if (mk) {
                                        //下载也没有了，然后下载
                                        DownLoadFilesUrl(mvb.getFilesUrl(), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                                    }
                            }
                        } else {
                            //下载处理

                            if (isBuy.equals("false")) {
                                price = mvb.getPrice();
                                //判断是否够购买
                                int oldPrice = UserDetailManager.getInstance().getUserDetailInfo().getBeansBalance();
                                int newPrice = Integer.parseInt(mvb.getPrice());
                                //如果来豆不足，弹窗提醒用户，并直接跳入会员权益
                                if (newPrice > oldPrice) {
                                    DeficiencyDialog();
                                } else {
                                    //第一步：弹窗，第二步在点击下载按钮进行其他判断操作
                                    initDialog(16);
                                }
                            } else {//购买
                                //本地已有素材时解压后跳转
                                List<String> listFile = FileUtil2.getInstance().listFileNames(StorageConfig.pendingPath);
                                boolean isDeleted = true;
                                for (int i = 0; i < listFile.size(); i++) {
                                    if (listFile.get(i).equals(mvb.getVideoId())) {
                                        File aFile = new File(StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                                        if (FileUtil2.getInstance().getFolderSize(aFile) > 0) {
                                            isDeleted = false;
                                            final Intent intent = new Intent(SelectMaterialActivity.this, SelectBGMaterialActivity.class);
                                            intent.putExtra("filesPath", StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName);
                                            Log.e("zh11", "mat:" + StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName);
                                            StorageConfig.selectedPasterPath = StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName;
                                            int isFalse = ZipUtils.unzip(new File(StorageConfig.selectedPasterPath + ".zip"), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                                            Log.e("zh222", StorageConfig.selectedPasterPath);
                                            if (isFalse == 0) {
                                                startActivity(intent);
                                                finish();
                                            }
                                            Log.e("zh", listFile.get(i) + "-----" + mvb.getVideoId());
                                            break;
                                        }

                                    }
                                }
                                if (isDeleted) {
                                    Log.e("zh", "跳转");
                                    //本地没有素材，创建文件夹后重新下载
                                    boolean mk = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                                    if (mk) {
                                        //下载也没有了，然后下载
                                        DownLoadFilesUrl(mvb.getFilesUrl(), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
                                    }
                                }
                            }
                        }


                    }
                });
    }

    //直接进入会员权益
    private void DeficiencyDialog(){
        final SelectVideoDialog dialog = new SelectVideoDialog(this);
        dialog.setDownloadText("去查看");
        dialog.setMessage("来豆不足，您可以做任务赚取来豆或购买会员")
                .setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
                    @Override
                    public void onDownloadClick() {
                        Intent intent = new Intent(SelectMaterialActivity.this,VipActivity.class);
                        startActivity(intent);
                        finish();
                        dialog.dismiss();

                    }

                    @Override
                    public void cancelBnClick() {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    //第一步处理
    private void initDialog(int model) {
        // A price of "0" skips both the confirmation dialog and the order request and goes
        // straight to disposeDown.
        if (price.equals("0")) {
            //直接进行第二步了
            disposeDown();
        } else {
            final SelectVideoDialog dialog = new SelectVideoDialog(this);
            dialog.setDownloadText("下载");
            dialog.setMessage("下载该视频这将消耗您" + price + "来豆~")
                    .setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
                        @Override
                        public void onDownloadClick() {

                            //发送购买请求
                            buyOrder();
                            dialog.dismiss();
                        }

                        @Override
                        public void cancelBnClick() {
                            dialog.dismiss();
                        }
                    })
                    .show();

        }

    }

    //第二步处理
    private void disposeDown() {
        //判断文件夹是否存在，如果存在直接跳入下个界面
        boolean isCreate = FileUtil2.getInstance().makeDirectory(StorageConfig.pendingPath + File.separator + mvb.getVideoId());
        Log.e("zh", "isCreate:" + isCreate);
        if (isCreate) {
            //下载也没有了，然后下载
            DownLoadFilesUrl(mvb.getFilesUrl(), StorageConfig.pendingPath + File.separator + mvb.getVideoId());
        } else {

            final Intent intent = new Intent(SelectMaterialActivity.this, SelectBGMaterialActivity.class);
            intent.putExtra("filesPath", StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName);
            StorageConfig.selectedPasterPath = StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName;
            startActivity(intent);
            finish();
        }
    }

    //购买
    private void buyOrder() {
        // Sends the same base fields as initInformation plus seller id and price; only success is
        // handled here, and it moves on to disposeDown.
        String userId = UserManager.getInstance().getUserIdString();
        final Gson gson = new Gson();
        Map<String, Object> mapJson = new HashMap<String, Object>();
        mapJson.put("appID", CommonParams.appPackageName);
        mapJson.put("timeStamp", CommonParams.timeStamp);
        mapJson.put("langID", CommonParams.language);
        mapJson.put("userId", userId);
        mapJson.put("videoId", mvb.getVideoId());
        mapJson.put("sellerUserId", sellerUserId);
        mapJson.put("price", price);
        String json = gson.toJson(mapJson);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ApiClient2.api()
                .newMaterialOrder(body)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxCallback<Object>(SelectMaterialActivity.this) {
                    @Override
                    public void onSuccess(Object obj, String msg) {
                        //成功进行第二步了
                        disposeDown();
                    }
                });
    }

    /**
     * Downloads filesUrl into folder targetDir, unzips it there and opens the next screen. The dialog
     * cannot be cancelled and is dismissed once the download has failed or the unzip has finished.
     */
    private void DownLoadFilesUrl(String filesUrl, final String targetDir) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("元素下载中,请稍等...");
        builder.setCancelable(false);//进度条不可消失
        //对话框界面要自定义
        View view = View.inflate(this, R.layout.dialog_upload, null);
        builder.setView(view);
        final ProgressBar pb_preview = view.findViewById(R.id.pb_preview_dialog);
        final NumberProgressBar npb_upload = view.findViewById(R.id.npb_upload_video_dialog);

        // onDownloading passes progress straight to this bar, so the listener's values are read on
        // a 0–100 scale.
        pb_preview.setMax(100);
        // The dialog is already showing when the download begins.
        final AlertDialog progressDialog = builder.show();
        FileDownloader.getInstance().download(filesUrl, targetDir, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String localPath) {
                Log.e("zh", localPath);
                try {
                    //解压.zip
                    Log.e("zh", "mAnimatedPasterSDcardFolder:" + targetDir);
                    // Unpacks into targetDir. Callers here always pass pendingPath/videoId, so the
                    // next-screen path built below equals targetDir/zipName.
                    int unzipResult = ZipUtils.unzip(new File(localPath), targetDir);
                    progressDialog.dismiss();
                    // A non-zero unzip result only closes the dialog, and the user stays on this
                    // screen.
                    if (unzipResult == 0) {

                        final Intent intent = new Intent(SelectMaterialActivity.this, SelectBGMaterialActivity.class);
                        intent.putExtra("filesPath", StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName);
                        StorageConfig.selectedPasterPath = StorageConfig.pendingPath + File.separator + mvb.getVideoId() + File.separator + zipName;
                        startActivity(intent);
                        finish();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onDownloadFailed() {
                // On failure the dialog closes and a short toast is shown; the created folder is
                // left as it is.
                progressDialog.dismiss();
                Toast.makeText(SelectMaterialActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloading(int progress) {
                pb_preview.setProgress(progress);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
