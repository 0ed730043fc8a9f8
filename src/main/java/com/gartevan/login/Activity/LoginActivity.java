/*
 * Hosts the register and login tabs, lets a visitor skip ahead to the home screen, and carries an
 * in-app upgrade flow. init stores the instance in a static weak reference, builds the tab
 * switcher and selects the login tab. In the upgrade flow, checkVersion feeds handleVersion, which
 * shows a dialog. downloadApk then fetches the package and records its path in apkPath, and
 * installApkWithPermission either installs through openApkFile or sends the user to the
 * unknown-sources setting. The result of that setting comes back in onActivityResult, which
 * retries with the stored apkPath, and openApkFile refuses any archive whose package name or
 * signature set differs from the running app.
 */
package com.gartevan.login.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.gartevan.R;
import com.gartevan.base.BaseMvpActivity;
import com.gartevan.bean.AppversionBean;
import com.gartevan.bean.UserDetailInfoBean;
import com.gartevan.bean.UserInfoBean;
import com.gartevan.callback2.TabSwitcherProvider;
import com.gartevan.tabs.BaseTabSwitcher;
import com.gartevan.tabs.IconTabSwitcher;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserDetailManager;
import com.gartevan.network.UserManager;
import com.gartevan.login.AuthCodeLoginFragment;
import com.gartevan.login.RegisterFragment;
import com.gartevan.utils.ActivityStarter;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.FileDownloader;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.SelectVideoDialog;
import com.gartevan.xiba.home.HomePageActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class LoginActivity extends BaseMvpActivity implements TabSwitcherProvider {

    private String logTag = "LoginActivity";

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Parallel to tabTitles: index 0 is registration and index 1 is login, which is why init and
     * selectLoginTab both select item 1. Both arrays must keep the same length and order.
     */
    private final String[] fragmentClasses = {RegisterFragment.class.getName(), AuthCodeLoginFragment.class.getName()};
    private final String[] tabTitles = {"注册", "登录"};

    /**
     * Static so that other screens can close the login screen through finishIfRunning, and weak so
     * that it does not hold the activity alive. init overwrites it, so it points at the most
     * recently initialized instance, or at nothing once that instance has been collected.
     */
    private static WeakReference<LoginActivity> activityRef;


    /**
     * Does nothing when no instance has been initialized yet or the last one has been collected.
     */
    public static void finishIfRunning() {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void init() {
        activityRef = new WeakReference<>(this);
        // Each call builds a new IconTabSwitcher. Here it is called only for that construction,
        // and the returned switcher is not kept. It sets the pager's adapter on page 0, so the
        // login page is selected after it.
        getTabSwitcher();
        viewPager.setCurrentItem(1);
    }

    @Override
    public BaseTabSwitcher getTabSwitcher() {
        return new IconTabSwitcher(this, getSupportFragmentManager(), viewPager, tabLayout, fragmentClasses, tabTitles);
    }

    /**
     * Bound to the stroll view by LoginActivity_ViewBinding. The user-info request is sent only
     * when a user is logged in, and the home screen is started in every case.
     */
    @OnClick(R.id.tvStroll)
    public void onViewClicked() {
        // 已登录时先刷新用户信息, 再进入首页
        fetchUserInfo();
        ActivityStarter.startActivity(this, HomePageActivity.class, null);
    }

    public void selectLoginTab() {
        // 切换到登录
        viewPager.setCurrentItem(1);
    }

    /**
     * Every result is also forwarded to the share SDK so that its own callbacks complete. Request
     * code 10086 is the one installApkWithPermission uses for the unknown-sources settings screen.
     * On return, the install is tried again with apkPath, which re-checks the permission and shows
     * the prompt again if it is still off.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // 安装权限请求返回
        if (requestCode == 10086) {
            // 重新尝试安装
            installApkWithPermission(this, apkPath);
        }
    }

    /**
     * Sends the user id with common params; the "timeStamp" key carries CommonParams.timeStamp. A
     * failed request is only logged.
     */
    private void fetchUserInfo() {
        // Nothing is sent for a guest, so for a guest the stroll click only opens the home screen.
        if (UserManager.getInstance().isLoggedIn()) {
            String userId = UserManager.getInstance().getUserIdString();
            Gson gson = new Gson();
            HashMap<String, Object> params = new HashMap<>();
            params.put("appID", CommonParams.appPackageName);
            params.put("timeStamp", CommonParams.timeStamp);
            params.put("langID", CommonParams.language);
            params.put("userId", userId);
            // The map is serialized to a single JSON object, such as {"userId":"42",...}, and
            // posted as the body.
            String requestBody = gson.toJson(params);

            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(mediaType, requestBody);
            ApiClient2.api().getUserDetailInfo(body)
                    .compose(RxTransformers.bindActivity(this))
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            UserInfoBean userInfoBean = (UserInfoBean) o;
                            saveUserInfo(userInfoBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged, and the stored user detail is left as it
                            // was.
                            Log.d("TAG", "e:" + e);

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Copies each field of the nested detail object into a fresh UserDetailInfoBean and hands it
     * to UserDetailManager for storage. A null response stores nothing.
     */
    private void saveUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            UserDetailInfoBean userDetailInfoBean = new UserDetailInfoBean();
            userDetailInfoBean.setUserId(userInfoBean.getUserDetailInfo().getUserId());
            userDetailInfoBean.setAdvantage(userInfoBean.getUserDetailInfo().getAdvantage());
            userDetailInfoBean.setAvatarUrl(userInfoBean.getUserDetailInfo().getAvatarUrl());
            userDetailInfoBean.setBeansBalance(userInfoBean.getUserDetailInfo().getBeansBalance());
            userDetailInfoBean.setBirthday(userInfoBean.getUserDetailInfo().getBirthday());
            userDetailInfoBean.setCity(userInfoBean.getUserDetailInfo().getCity());
            userDetailInfoBean.setFans(userInfoBean.getUserDetailInfo().getFans());
            userDetailInfoBean.setFocus(userInfoBean.getUserDetailInfo().getFocus());
            userDetailInfoBean.setHits(userInfoBean.getUserDetailInfo().getHits());
            userDetailInfoBean.setHomeBackgroundUrl(userInfoBean.getUserDetailInfo().getHomeBackgroundUrl());
            userDetailInfoBean.setInviteCode(userInfoBean.getUserDetailInfo().getInviteCode());
            userDetailInfoBean.setInviteQRCodeUrl(userInfoBean.getUserDetailInfo().getInviteQRCodeUrl());
            userDetailInfoBean.setIsQQ(userInfoBean.getUserDetailInfo().getIsQQ());
            userDetailInfoBean.setIsWeibo(userInfoBean.getUserDetailInfo().getIsWeibo());
            userDetailInfoBean.setIsWeixin(userInfoBean.getUserDetailInfo().getIsWeixin());
            userDetailInfoBean.setLike(userInfoBean.getUserDetailInfo().getLike());
            userDetailInfoBean.setProvince(userInfoBean.getUserDetailInfo().getProvince());
            userDetailInfoBean.setSex(userInfoBean.getUserDetailInfo().getSex());
            userDetailInfoBean.setSign(userInfoBean.getUserDetailInfo().getSign());
            userDetailInfoBean.setUserName(userInfoBean.getUserDetailInfo().getUserName());
            userDetailInfoBean.setVipClass(userInfoBean.getUserDetailInfo().getVipClass());
            userDetailInfoBean.setVipExpireDate(userInfoBean.getUserDetailInfo().getVipExpireDate());
            userDetailInfoBean.setPhone(userInfoBean.getUserDetailInfo().getPhone());

            UserDetailManager.getInstance().saveUserDetailInfo(userDetailInfoBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Path of the last successfully downloaded package. It is empty until onDownloadSuccess sets
     * it, and onActivityResult reuses it to retry the install after the permission screen.
     */
    private String apkPath = "";

    /**
     * Shows a non-cancelable dialog while FileDownloader writes the file under savePath. On
     * success it installs the file, and on failure it shows a toast; in both cases the dialog is
     * dismissed.
     */
    private void downloadApk(String url, String savePath) {
        // 创建进度条对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("APP升级中,请稍等...");
        builder.setCancelable(false); // 禁用返回键

        // 设置进度条布局
        View view = View.inflate(this, R.layout.dialog_upload, null);
        builder.setView(view);

        ProgressBar pb = view.findViewById(R.id.pb_preview_dialog);
        NumberProgressBar npb = view.findViewById(R.id.npb_upload_video_dialog);
        // The bar runs from 0 to 100, so onDownloading values are treated as percentages; for
        // example, 45 fills the bar to 45%.
        pb.setMax(100);

        // 显示对话框
        AlertDialog dialog = builder.show();

        // 启动文件下载
        FileDownloader.getInstance().download(url, savePath, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                // 下载完成, 记录文件路径并安装
                apkPath = filePath;
                // apkPath is set before installing so that, if the install detours through the
                // settings screen, onActivityResult can retry with the same file.
                installApkWithPermission(LoginActivity.this, filePath);
                // 隐藏进度条对话框
                dialog.dismiss();
            }

            @Override
            public void onDownloading(int progress) {
                // 更新进度条进度
                pb.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                // 下载失败处理
                // 隐藏进度条对话框
                dialog.dismiss();
                Toast.makeText(LoginActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the installed versionName, a fixed app id and the device model, and hands each emitted
     * AppversionBean to handleVersion. If looking up this app's own package fails, the stack trace
     * is printed and no request is made.
     */
    public void checkVersion() {
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            Gson gson = new Gson();
            HashMap<String, String> params = new HashMap<>();
            params.put("appId", "1");
            params.put("version", versionName);
            params.put("phoneModel", Build.MODEL); // 获取手机型号

            String requestBody = gson.toJson(params);
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(mediaType, requestBody);
            ApiClient2.api().getAppVersion(body)
                    .compose(RxTransformers.bindActivity(this))
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            AppversionBean newVersion = (AppversionBean) o;
                            handleVersion(newVersion);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("TAG", "e:" + e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void handleVersion(AppversionBean appversionBean) {
        // Only a non-null response with return code "0000" shows a dialog; any other code ends
        // here silently. The force flag is compared as the exact string "true", so "false" or
        // "TRUE" takes the optional branch.
        if (appversionBean != null && appversionBean.getReturnCode().equals("0000")) {
            // 后台设置强制更新
            if (appversionBean.getForceFlag().equals("true")) {
                SelectVideoDialog dialog = new SelectVideoDialog(LoginActivity.this);
                dialog.setTitle("升级");
                dialog.setMessage("发现新版本,请升级")
                        .setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
                            @Override
                            public void onDownloadClick() {
                                // The package is saved under the external storage root, and the
                                // upgrade dialog is closed once the download has started.
                                downloadApk(appversionBean.getDownloadUrl(), Environment.getExternalStorageDirectory().toString());
                                dialog.dismiss();
                            }

                            @Override
                            public void cancelBnClick() {
                                // In the forced case, cancel only shows a toast and does not
                                // dismiss the dialog.
                                Toast.makeText(LoginActivity.this, "为了您的用户体验,还请您点击升级按钮~", Toast.LENGTH_SHORT).show();
                            }
                        }).show();
            }
            // 不强制更新时, 由用户选择是否升级
            else {
                SelectVideoDialog dialog = new SelectVideoDialog(LoginActivity.this);
                dialog.setTitle("升级");
                dialog.setMessage("是否需要版本升级")
                        .setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
                            @Override
                            public void onDownloadClick() {
                                downloadApk(appversionBean.getDownloadUrl(), Environment.getExternalStorageDirectory().toString());
                                dialog.dismiss();
                            }

                            @Override
                            public void cancelBnClick() {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    }

    /**
     * From API 26, installing needs the install-unknown-apps permission. With it, the file is
     * opened at once. Without it, a dialog explains the need, and its positive button opens the
     * settings screen for result 10086. Below API 26 there is no such check and the file is opened
     * directly.
     */
    private void installApkWithPermission(Context context, String filePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context.getPackageManager().canRequestPackageInstalls()) {
                // 已经有安装未知来源应用的权限,直接安装
                openApkFile(context, filePath);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("权限提示");
                builder.setMessage("安装应用需要打开安装未知来源应用权限，请去设置中开启权限");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: URI narrows the settings screen to this app's own toggle.
                        Uri uri = Uri.parse("package:" + AppUtils.getAppPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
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
            openApkFile(context, filePath);
        }
    }

    /**
     * Returns true only when the archive parses, declares this app's package name and carries the
     * same set of signing certificates as the installed app. The sets are compared without regard
     * to order, so archive [A, B] matches installed [B, A], while [A] does not match [A, B]. A
     * missing or empty signature array, or a failed lookup of the installed package, yields false.
     */
    private static boolean isSignedAsThisApp(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !context.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * After isSignedAsThisApp passes, launches the system installer with an ACTION_VIEW intent
     * typed as an Android package archive.
     */
    public static void openApkFile(Context context, String filePath) {
        // 安装包必须与当前应用包名和签名一致
        if (!isSignedAsThisApp(context, filePath)) {
            Toast.makeText(context, "安装包校验失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        // From API 24, a file: URI may not be handed to another app, so the path is turned into a
        // content URI through the FileProvider authority and the installer is granted read access.
        // The authority must match the provider declared for this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 24
            Uri contentUri = FileProvider.getUriForFile(context, "com.gartevan.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Older releases take the plain file URI and launch in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent); // 直接使用context来启动Activity
    }
}
