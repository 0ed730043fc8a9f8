/*
 * Hosts the four-page home screen and runs start-up housekeeping. init sets the storage paths,
 * starts a version check, registers for EventBus events and requests permissions. It then builds
 * the page fragments in the same order as the titles and icons, attaches them to the pager, and
 * starts a background thread that copies asset files to external storage. Each onResume refreshes
 * the logged-in user's detail record from the server. The version check can lead to a download, a
 * signature check, an install-permission prompt whose answer returns through onActivityResult, and
 * finally the system installer.
 */
package com.gartevan.xiba.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.base.BaseMvpActivity;
import com.gartevan.bean.AppversionBean;
import com.gartevan.bean.InfoEvent;
import com.gartevan.bean.UserDetailInfoBean;
import com.gartevan.bean.UserInfoBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.main.MainPagerAdapter;
import com.gartevan.main.VersionPresenter;
import com.gartevan.my.MyFragment;
import com.gartevan.recommend.RecommendFragment;
import com.gartevan.recommend.changebackground.SelectMaterialActivity;
import com.gartevan.tab.TabEntity;
import com.gartevan.ui.Fragment.MediaLibFragment;
import com.gartevan.ui.Fragment.ToolMagazineFragment;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.FileDownloader;
import com.gartevan.utils.FileUtil2;
import com.gartevan.utils.HomeToolsView;
import com.gartevan.utils.LogUtils;
import com.gartevan.utils.PermissionUtils;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;
import com.gartevan.view.NoScrollViewPager;
import com.gartevan.view.SelectVideoDialog;
import com.gartevan.view.mask.GuideBuilder;
import com.gartevan.view.mask.highlight.EditorMaskItem;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The HomeToolsView callbacks, not a tab layout, drive page changes. Each of the four on...Click
 * methods maps to one pager index.
 */
public class HomePageActivity extends BaseMvpActivity implements View.OnClickListener, HomeToolsView.OnToolsClickListener {

    private static final String TAG = "HomePageActivity";
    @BindView(R.id.home_viewpager)
    NoScrollViewPager homeViewpager;
    @BindView(R.id.home_change_bgm_img)
    ImageView homeChangeBgmImg;
    @BindView(R.id.home_tools_view)
    HomeToolsView homeToolsView;

    /**
     * The page order in fragments must match titles, iconsNormal and iconsSelected index by index.
     * Indices 0 to 3 are also hard-coded in the click handlers and onMessageEvent.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles = {"首页", "媒体库", "工具", "我的"};
    private int[] iconsNormal = {R.mipmap.recommend1, R.mipmap.media_lib1, R.mipmap.tool1, R.mipmap.my1};
    private int[] iconsSelected = {R.mipmap.recommend2, R.mipmap.media_lib2, R.mipmap.tool2, R.mipmap.my2};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private VersionPresenter versionPresenter = new VersionPresenter(this);

    @Override
    protected int getContentView() {
        return R.layout.activity_home_page;
    }

    /**
     * Starting at 0 makes the first Back press always take the toast branch, because the current
     * epoch time minus 0 is far above backPressInterval.
     */
    long lastBackPressTime = 0; //上一次按下时间（单位是毫秒）
    long backPressInterval = 2000; //时间间隔（单位是毫秒）

    /**
     * Read once when the activity object is constructed. The asset copy helpers build their
     * destination paths from it.
     */
    private String sdcardPath = Environment.getExternalStorageDirectory().getPath();

    private FileUtil2 fileUtil = FileUtil2.getInstance();

    /**
     * Each flag guards one add to fragments, so running init again would not append duplicate
     * pages. Nothing in this class resets them.
     */
    private boolean recommendLoaded = false;  // 标记是否已加载
    private boolean mediaLibLoaded = false;  // 标记是否已加载
    private boolean toolLoaded = false;  // 标记是否已加载
    private boolean myLoaded = false;  // 标记是否已加载


    @Override
    protected void init() {
        // This must run before anything reads StorageConfig.cacheKey or pendingPath. pendingPath
        // becomes the same app-specific external folder as cacheKey.
        StorageConfig.cacheKey = getExternalFilesDir(null) + File.separator + StorageConfig.appFolderName;
        StorageConfig.pendingPath = StorageConfig.cacheKey;
        // Sends an asynchronous request, so its upgrade dialog can appear at any point after init
        // returns.
        checkAppVersion();
        // Registered here and unregistered in onDestroy, so onMessageEvent receives InfoEvent
        // posts for this activity's whole life.
        EventBusUtil.register(this);
        PermissionUtils.requestPermissions(HomePageActivity.this);



        homeToolsView.setOnItemClickListener(this);

        if (!recommendLoaded) {
            LogUtils.log("yxy, homepage init(), load RecommendFragment ..................................");
            fragments.add(new RecommendFragment(this));
            recommendLoaded = true;
        }

        if (!mediaLibLoaded) {
            fragments.add(new MediaLibFragment());
            LogUtils.log("yxy, homepage init(), load MediaLibFragment ..................................");
            mediaLibLoaded = true;
        }
        if (!toolLoaded) {
            LogUtils.log("yxy, homepage init(), load ToolMagazineFragment ..................................");
            fragments.add(new ToolMagazineFragment());
            toolLoaded = true;
        }
        if (!myLoaded) {
            LogUtils.log("yxy, homepage init(), load MyFragment ..................................");
            fragments.add(new MyFragment());
            myLoaded = true;
        }
        // Each tab entity pairs titles[i] with the selected and normal icons at the same index.
        // Both icon arrays must be at least as long as titles, or this loop throws.
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i], iconsSelected[i], iconsNormal[i]));
        }
        homeViewpager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments, titles));
        setupTabs();

        // With a limit of 2 and four pages, being on page 1 or 2 keeps every page alive. From page
        // 0 only page 3 may be destroyed, and from page 3 only page 0.
        homeViewpager.setOffscreenPageLimit(2);
        // The file work runs on its own thread, so the makeDirectory calls below can finish before
        // or after the asset copies.
        prepareDataFiles();

        fileUtil.makeDirectory(StorageConfig.pendingPath);
        fileUtil.makeDirectory(StorageConfig.appRootPath);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.e("LLLM","更新啊啊啊啊");

        loadUserInfo();

        // Both folders are re-created on every resume, so one removed while the app was in the
        // background exists again when the activity returns.
        fileUtil.makeDirectory(StorageConfig.cacheKey);
        fileUtil.makeDirectory(StorageConfig.musicDirPath);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("HomePageActivity", "onStart=222222");
    }


    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // When the user is logged out, nothing is requested and any previously saved detail record
        // stays as it is.
        if (UserManager.getInstance().isLoggedIn()) {
            String userId = UserManager.getInstance().getUserIdString();
            Gson gson = new Gson();
            // The request body is a JSON object with four keys. CommonParams supplies the app id,
            // timestamp and language, and UserManager supplies the user id.
            Map<String, Object> map = new HashMap<>();
            map.put("appID", CommonParams.appPackageName);
            map.put("timeStamp", CommonParams.timeStamp);
            map.put("langID", CommonParams.language);
            map.put("userId", userId);

            String json = gson.toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            ApiClient2.api().getUserDetailInfo(body)
                    .compose(RxTransformers.bindActivity(this))
                    .subscribe(new Observer<UserInfoBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(UserInfoBean value) {
                            onUserInfoLoaded(value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged. The saved detail record is untouched, and
                            // the next attempt happens on the next onResume.
                            Log.d("TAG", "e:" + e);
                        }

                        @Override
                        public void onComplete() {
                        }

                        public void onUserInfoLoaded(UserInfoBean userInfo1) {
                            // For a non-null reply, each listed field of the server's detail
                            // object is copied into a fresh UserDetailInfoBean, which is then
                            // passed to UserDetailManager.saveUserDetailInfo. Fields not copied
                            // here are not carried over.
                            if (userInfo1 != null) {
                                UserDetailInfoBean userDetailInfo = new UserDetailInfoBean();
                                userDetailInfo.setUserId(userInfo1.getUserDetailInfo().getUserId());
                                userDetailInfo.setAdvantage(userInfo1.getUserDetailInfo().getAdvantage());
                                userDetailInfo.setAvatarUrl(userInfo1.getUserDetailInfo().getAvatarUrl());
                                userDetailInfo.setBeansBalance(userInfo1.getUserDetailInfo().getBeansBalance());
                                userDetailInfo.setBirthday(userInfo1.getUserDetailInfo().getBirthday());
                                userDetailInfo.setCity(userInfo1.getUserDetailInfo().getCity());
                                userDetailInfo.setFans(userInfo1.getUserDetailInfo().getFans());
                                userDetailInfo.setFocus(userInfo1.getUserDetailInfo().getFocus());
                                userDetailInfo.setHits(userInfo1.getUserDetailInfo().getHits());
                                userDetailInfo.setHomeBackgroundUrl(userInfo1.getUserDetailInfo().getHomeBackgroundUrl());
                                userDetailInfo.setInviteCode(userInfo1.getUserDetailInfo().getInviteCode());
                                userDetailInfo.setInviteQRCodeUrl(userInfo1.getUserDetailInfo().getInviteQRCodeUrl());
                                userDetailInfo.setIsQQ(userInfo1.getUserDetailInfo().getIsQQ());
                                userDetailInfo.setIsWeibo(userInfo1.getUserDetailInfo().getIsWeibo());
                                userDetailInfo.setIsWeixin(userInfo1.getUserDetailInfo().getIsWeixin());
                                userDetailInfo.setLike(userInfo1.getUserDetailInfo().getLike());
                                userDetailInfo.setProvince(userInfo1.getUserDetailInfo().getProvince());
                                userDetailInfo.setSex(userInfo1.getUserDetailInfo().getSex());
                                userDetailInfo.setSign(userInfo1.getUserDetailInfo().getSign());
                                userDetailInfo.setUserName(userInfo1.getUserDetailInfo().getUserName());
                                userDetailInfo.setVipClass(userInfo1.getUserDetailInfo().getVipClass());
                                userDetailInfo.setVipExpireDate(userInfo1.getUserDetailInfo().getVipExpireDate());
                                userDetailInfo.setPhone(userInfo1.getUserDetailInfo().getPhone());

                                UserDetailManager.getInstance().saveUserDetailInfo(userDetailInfo);
                            }
                        }
                    });
        }
    }


    private void setupTabs() {

    }

    /**
     * Back key 防误触按两下退出
     */
    @Override
    public void onBackPressed() {  // 原生的 Back 键
        // lastBackPressTime changes only in this branch. Example: presses at t=10000 and t=11500
        // are 1500 ms apart, not above 2000, so the second press closes the app. A second press at
        // t=12500 instead shows the toast again and starts a new window.
        if (System.currentTimeMillis() - lastBackPressTime > backPressInterval) {  //两次按下的时间间隔大于设定间隔
            ToastUtil.showShort(R.string.back_desk);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Ends every activity the utility library tracks, rather than calling
            // super.onBackPressed for this activity alone.
            com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init. Without it, the event bus would keep a reference
        // to the destroyed activity.
        EventBusUtil.unregister(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * MAIN delivers the event on the UI thread, which the pager call below needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InfoEvent message) {
        // Only id 2 is handled. It jumps to index 3, where MyFragment sits in fragments. Other ids
        // are ignored.
        if (message.id == 2){
            homeViewpager.setCurrentItem(3);
        }
    }


    /**
     * 创建各种必要目录，拷贝资源文件到指定目录
     */
    public void prepareDataFiles() {
        // A plain thread keeps file IO off the main thread. Nothing joins or cancels it, and it
        // holds this activity until run ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dataPath = Environment.getExternalStorageDirectory().getPath();
                String testPath = dataPath + File.separator + "test";
                String testUserPath = dataPath + File.separator + "test" + File.separator + "user";
                String testBgPath = dataPath + File.separator + "test" + File.separator + "bg";
                String testUserTxtPath = dataPath + File.separator + "test" + File.separator + "usertxt";
                String testBgTxtPath = dataPath + File.separator + "test" + File.separator + "bgtxt";

                // The test folder must exist before the model copy, because createNewFile throws
                // IOException when the parent directory is missing.
                ensureDir(testPath);
                String modelFile = sdcardPath + File.separator + "test" + File.separator + "shape_predictor_68_face_landmarks.dat";
                Log.e(TAG, String.format(" model file = %s", modelFile));
                // The asset is copied only when the file is absent, so an existing file is never
                // refreshed. On failure the partial file is deleted, so the next launch retries
                // the copy.
                if (!new java.io.File(modelFile).exists()) {
                    try {
                        copyAssetToTestDir(HomePageActivity.this, "shape_predictor_68_face_landmarks.dat", null);
                    } catch (Exception e) {
                        Log.e(TAG, String.format(" copy file failed!" + e.getMessage()));
                        new java.io.File(modelFile).delete();
                    }
                }

                // tri.txt goes straight into the storage root rather than test, so it needs no
                // extra directory.
                String texFile = sdcardPath + File.separator + "tri.txt";
                if (!new java.io.File(texFile).exists()) {
                    try {
                        copyAssetToSdcard(HomePageActivity.this, "tri.txt", null);
                    } catch (Exception e) {
                        Log.e(TAG, String.format(" copy file failed!" + e.getMessage()));
                        new java.io.File(texFile).delete();
                    }
                }

                // These four folders are created after the copies, since neither copied file lives
                // in them.
                ensureDir(testUserPath);
                ensureDir(testBgPath);
                ensureDir(testUserTxtPath);
                ensureDir(testBgTxtPath);
            }
        }).start();
    }


    /**
     * With a non-null dest, the asset is read from dest+fn and written under the app's private
     * files path as dest+fn, so dest must end with a separator. With a null dest, as both callers
     * pass, the asset fn is written to test/fn. Example: fn "a.dat" gives <root>/test/a.dat.
     */
    private void copyAssetToTestDir(Activity activity, String fn, String dest) throws IOException {
        File outFile;
        if (null != dest) {
            outFile = new File("/data/data/" + getPackageName() + "/files/" + dest + fn);
        } else {
            outFile = new File(sdcardPath + File.separator + "test" + File.separator + fn);
        }
        // createNewFile returns false when the file already exists. The output stream below
        // truncates and overwrites the file either way.
        outFile.createNewFile();
        // Copies in 1024-byte chunks until read returns -1. try-with-resources closes both streams
        // even when a write throws, and the exception still reaches the caller.
        byte[] buf = new byte[1024];
        int len;
        try (FileOutputStream fos = new FileOutputStream(outFile);
             InputStream is = activity.getAssets().open(null != dest ? dest + fn : fn)) {
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        }
    }

    /**
     * Same as copyAssetToTestDir, except that with a null dest the file lands directly in the
     * storage root.
     */
    private void copyAssetToSdcard(Activity activity, String fn, String dest) throws IOException {
        File outFile;
        if (null != dest) {
            outFile = new File("/data/data/" + getPackageName() + "/files/" + dest + fn);
        } else {
            outFile = new File(sdcardPath + File.separator + fn);
        }
        outFile.createNewFile();
        byte[] buf = new byte[1024];
        int len;
        try (FileOutputStream fos = new FileOutputStream(outFile);
             InputStream is = activity.getAssets().open(null != dest ? dest + fn : fn)) {
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        }
    }

    /**
     * mkdirs also creates any missing parents. Its boolean result is not checked, and the catch
     * only logs exceptions the call throws.
     */
    public void ensureDir(String path) {
        try {
            File pf = new File(path);
            if (!pf.exists()) {
                pf.mkdirs();
            }
        } catch (Exception e) {
            Log.e(TAG, "mkdir failed!");
        }
    }


    /**
     * HomePageActivity_ViewBinding wires this through a debouncing listener. A logged-in user gets
     * SelectMaterialActivity with extra type=1. Anyone else gets a toast and LoginActivity.
     */
    @OnClick(R.id.home_change_bgm_img)
    public void onViewClicked() {

        if (UserManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(HomePageActivity.this, SelectMaterialActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else {
            Toast.makeText(HomePageActivity.this, "暂无权限，请先登录！", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Page 0 is the only page open without login; the other three callbacks send logged-out users
     * to LoginActivity. The false argument switches pages without the scroll animation.
     */
    @Override
    public void onRecommendClick() {
        homeViewpager.setCurrentItem(0, false);
    }

    @Override
    public void onMediaClick() {
        if (UserManager.getInstance().isLoggedIn()) {
            homeViewpager.setCurrentItem(1, false);
        } else {
            Toast.makeText(HomePageActivity.this, "暂无权限，请先登录！", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onToolClick() {
        if (UserManager.getInstance().isLoggedIn()) {
            homeViewpager.setCurrentItem(2, false);
        } else {
            Toast.makeText(HomePageActivity.this, "暂无权限，请先登录！", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onMyClick() {
        if (UserManager.getInstance().isLoggedIn()) {
            homeViewpager.setCurrentItem(3, false);
        } else {
            Toast.makeText(HomePageActivity.this, "暂无权限，请先登录！", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(HomePageActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Set when a download succeeds, and read again after the user returns from the unknown-sources
     * settings screen so the install can resume. It stays empty until the first successful
     * download.
     */
    String pendingApkPath = ""; // 记录下载好的 apk 路径

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 is the request code used in installApkChecked. resultCode is ignored, so the
        // install is retried however the settings screen was left. installApkChecked checks the
        // permission again and shows the prompt once more if it is still off.
        if (requestCode == 10086) { //确认安装未知应用的回调
            //执行安装
            installApkChecked(HomePageActivity.this, pendingApkPath);
        }
    }

    /**
     * 下载并安装 apk 文件
     */
    private void downloadAndInstall(String downloadUrl, String savePath) {
        // The dialog cannot be cancelled and stays up until the download succeeds or fails.
        // Progress is shown only on the ProgressBar, whose max is 100, so progress values are read
        // on a 0 to 100 scale.
        AlertDialog.Builder upload_builder = new AlertDialog.Builder(HomePageActivity.this);
        upload_builder.setTitle("APP升级中,请稍等...");
        upload_builder.setCancelable(false);

        View upload_dialogView = View.inflate(HomePageActivity.this, R.layout.dialog_upload, null);
        upload_builder.setView(upload_dialogView);
        ProgressBar pb_preview_dialog = upload_dialogView.findViewById(R.id.pb_preview_dialog);
        NumberProgressBar npb_upload_video_dialog = upload_dialogView.findViewById(R.id.npb_upload_video_dialog);
        pb_preview_dialog.setMax(100);
        final AlertDialog dialog = upload_builder.show();

        // On success the path is stored in pendingApkPath before installApkChecked runs, so a
        // later return from the settings screen installs the same file.
        FileDownloader.getInstance().download(downloadUrl, savePath, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                //掉起安装页面
                pendingApkPath = filePath;
                installApkChecked(HomePageActivity.this, filePath);
                dialog.dismiss();
            }

            @Override
            public void onDownloading(int progress) {
                pb_preview_dialog.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                dialog.dismiss();
                Toast.makeText(HomePageActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void checkAppVersion() {
        try {
            // NameNotFoundException is a checked exception. If it is thrown, the stack trace is
            // printed and no request is sent.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;

            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<>();
            // Sends app id "1", the installed versionName and the device model. The reply decides
            // between a forced and an optional upgrade dialog.
            map.put("appId", "1");
            map.put("version", versionName);
            map.put("phoneModel", Build.MODEL);

            String json = gson.toJson(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            ApiClient2.api().getAppVersion(body)
                    .compose(RxTransformers.bindActivity(this))
                    .subscribe(new Observer<AppversionBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(AppversionBean value) {
                            onVersionLoaded(value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("TAG", "e:" + e);
                        }

                        @Override
                        public void onComplete() {
                        }

                        public void onVersionLoaded(AppversionBean version) {

                            // Only return code "0000" counts as success. A null reply or any other
                            // code shows no dialog.
                            if (version != null && version.getReturnCode().equals("0000")) {
                                // forceFlag is compared as the string "true". In this branch
                                // cancel only shows a toast and never calls dismiss, so the dialog
                                // ends only through the upgrade button. The else branch dismisses
                                // on cancel.
                                if (version.getForceFlag().equals("true")) {
                                    SelectVideoDialog dialog = new SelectVideoDialog(HomePageActivity.this);
                                    dialog.setDownloadText("升级");
                                    dialog.setMessage("发现新版本,请升级").
                                            setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
                                                @Override
                                                public void onDownloadClick() {
                                                    // 下载并安装 app
                                                    downloadAndInstall(version.getDownloadUrl(), Environment.getExternalStorageDirectory().toString());
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void cancelBnClick() {
                                                    Toast.makeText(HomePageActivity.this, "为了您的用户体验,还请您点击升级按钮~", Toast.LENGTH_SHORT).show();
                                                }
                                            })
                                            .show();
                                } else {
                                    SelectVideoDialog dialog = new SelectVideoDialog(HomePageActivity.this);
                                    dialog.setDownloadText("升级");
                                    dialog.setMessage("是否需要版本升级")
                                            .setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
                                                @Override
                                                public void onDownloadClick() {
                                                    // 下载并安装 app
                                                    downloadAndInstall(version.getDownloadUrl(), Environment.getExternalStorageDirectory().toString());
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
                        }
                    });

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    //打开APK程序代码
    private void installApkChecked(Context context, String filePath) {
        // The downloaded archive must carry this app's package name and the same signing
        // certificates as the installed app. Otherwise installation stops with a failure toast.
        if (!hasSameSignature(context, filePath)) {
            Toast.makeText(HomePageActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // From Android 8.0, installing APKs needs the per-app unknown-sources permission. Without
        // it, the dialog sends the user to that settings page with request code 10086, and
        // onActivityResult calls this method again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //先判断有没有权限
            if (context.getPackageManager().canRequestPackageInstalls()) {
                installApk(context, filePath);
            } else {
                //弹窗，并去设置页面授权
                AlertDialog.Builder builder = new AlertDialog.Builder(HomePageActivity.this);
                builder.setTitle("权限提示");
                builder.setMessage("安装应用需要打开安装未知来源应用权限，请去设置中开启权限");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri packageUri = Uri.parse("package:" + AppUtils.getAppPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                        startActivityForResult(intent, 10086);
                    }
                });
                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        } else {
            installApk(context, filePath);
        }
    }

    private boolean hasSameSignature(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        // GET_SIGNATURES reads the certificates from the archive file without installing it. Null
        // info, an empty signature list or a different package name each reject the file.
        PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signatures pairwise in order, so both lists must have the
            // same length and match at every index.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void installApk(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        // From Android 7.0 a file Uri may not be passed to another app. A FileProvider content Uri
        // plus a read grant is used instead, and the provider's configured paths must cover the
        // file's folder or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            Uri apkUri = FileProvider.getUriForFile(context, "com.gartevan.fileProvider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Older versions use a plain file Uri. NEW_TASK lets this branch start the installer
            // from a Context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }


    /**
     * 展示引导蒙层
     */
    public void showGuideMask(View view, int type) {
        // Runs a two-step guide. Type 1 highlights the given view with padding and the first
        // overlay image, and dismissing it starts type 2 on the change-background button with a
        // circle highlight. Dismissing type 2 calls that button's click listener, which leads to
        // onViewClicked.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setAutoDismiss(true);
        // 设置引导模块监听器
        builder.setOnVisibilityChangedListener(new GuideBuilder.GuideListener() {
            @Override
            public void onDismiss() {
                if (type == 1) {
                    // 一个蒙层展示完成，再展示第二个蒙层
                    showGuideMask(homeChangeBgmImg, 2);
                } else {
                    homeChangeBgmImg.callOnClick();
                }
            }

            @Override
            public void onShown() {
            }
        });

        if (type == 1) {
            builder.setHighlightPadding(10);
            // 可自定义添加的视图
            builder.addMaskItem(new EditorMaskItem(43, -20, 4, 16, R.mipmap.home_mask1));
        } else {
            builder.setHighlightStyle(GuideBuilder.STYLE_CIRCLE);
            // 可自定义添加的视图
            builder.addMaskItem(new EditorMaskItem(0, 0, 2, 32, R.mipmap.home_mask2));
        }

        builder.createGuide().show(this);
    }
}
