/*
 * Drives a phone-number registration screen. Three text watchers track which of the mobile, code
 * and password fields hold text and fade the background to match, and the mobile watcher also
 * decides whether the get-code button is live. A single click handler validates the input and
 * hands code and register requests to a RegisterPresenter, whose callbacks start the countdown or
 * switch the host to its login tab. The social-login buttons first check that the matching client
 * app is installed, show a spinner and obtain an openid through SharePlatformHelper. They then
 * call the third-party register API, which goes home on success and to a bind-phone screen on
 * failure.
 */
package com.gartevan.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.gartevan.R;
import com.gartevan.base.BaseMvpPresenter;
import com.gartevan.base.IBase;
import com.gartevan.base.MvpFragment;
import com.gartevan.bean.RegisterBean;
import com.gartevan.bean.UserBean;
import com.gartevan.contract.RegisterContract;
import com.gartevan.model.ApiModel;
import com.gartevan.mvp.presenter.RegisterPresenter;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.presenter.SharePlatformHelper;
import com.gartevan.main.MainActivity;
import com.gartevan.main.WebViewActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.PermissionUtils;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;
import com.gartevan.utils.PhoneUtils;
import com.gartevan.utils.LogUtils;
import com.gartevan.view.CountDownButton;
import com.gartevan.xiba.home.HomePageActivity;

import java.util.List;

import io.reactivex.functions.Consumer;

public class RegisterFragment extends MvpFragment implements RegisterContract.View2 {
    @BindView(R.id.edMobile)
    EditText edMobile;
    @BindView(R.id.edCode)
    EditText edCode;
    @BindView(R.id.edPassword)
    EditText edPassword;
    @BindView(R.id.butRegister)
    Button butRegister;
    @BindView(R.id.tv_getCode)
    CountDownButton butCode;
    @BindView(R.id.protocol)
    CheckBox checkBox;
    @BindView(R.id.edTowPassword)
    EditText edTowPassword;
    private KProgressHUD loadingDialog;//注册时的第三方登录弹窗
    /**
     * Per-field shares of the background alpha, indexed mobile, code, password; the defaults sum
     * to 0.2 + 0.1 + 0.1 = 0.4 and the all-filled values to 0.4 + 0.3 + 0.3 = 1.0.
     */
    private float[] alphaWeights = {0.2f, 0.1f, 0.1f};
    @BindView(R.id.bg_ll)
    LinearLayout bg;

    @NonNull
    public BaseMvpPresenter createMvpPresenter() {
        // Both factory methods delegate here, so each yields a fresh RegisterPresenter wired to
        // this view and a new ApiModel; onViewClicked casts getPresenter() back to
        // RegisterPresenter and relies on this.
        return providePresenter();
    }

    @NonNull
    @Override
    public BaseMvpPresenter createPresenter() {
        return providePresenter();
    }

    @NonNull
    public RegisterPresenter providePresenter() {
        return new RegisterPresenter(this, new ApiModel(getActivity()));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void init() {
        // Starting MainActivity does not end this method: the watchers and the permission request
        // below are still installed.
        if (UserManager.getInstance().isLoggedIn()) {
            //如果用户已经登录，直接去首页
            MainActivity.start(getActivity());
        }
        // The tag must hold a Boolean before any click, because onViewClicked unboxes it with a
        // cast and a null tag would throw there.
        butCode.setTag(false);//默认不能获取验证码
        edMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                butCode.setTag(PhoneUtils.isValidMobile(s.toString()));//设置按钮是否可以点击的标志
                // The colour mirrors the flag just stored, so the button looks active exactly when
                // a click would request a code.
                if ((boolean) butCode.getTag()){
                    butCode.setTextColor(getResources().getColor(R.color.color_364EFF));
                }else {
                    butCode.setTextColor(getResources().getColor(R.color.color_9b9b9b));
                }
                // Only empty versus non-empty matters here: the mobile share is 0.2 when empty and
                // 0.4 otherwise, whether or not the number is valid.
                if (s.toString().equals("")){
                    alphaWeights[0]=0.2f;
                }else{
                    alphaWeights[0]=0.4f;
                }
                updateBackgroundAlpha();//更新背景透明度
            }
        });
        edCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Code share is 0.1 when empty and 0.3 with any text; e.g. mobile and code filled
                // with password empty gives 0.4 + 0.3 + 0.1 = 0.8.
                if (s.toString().equals("")){
                    alphaWeights[1]=0.1f;
                }else{
                    alphaWeights[1]=0.3f;
                }
                updateBackgroundAlpha();
            }
        });
        edPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Password share follows the same 0.1/0.3 rule; the confirm-password field has no
                // watcher and never affects the alpha.
                if (s.toString().equals("")){
                    alphaWeights[2]=0.1f;
                }else{
                    alphaWeights[2]=0.3f;
                }
                updateBackgroundAlpha();
            }
        });
        // Applies the default weights once, so the background starts at 0.4 before any typing.
        updateBackgroundAlpha();

        // Asked on every init; the result only logs or shows a toast, and registration is not
        // blocked when it is denied.
        requestPhonePermission();
    }

    public void updateBackgroundAlpha() {
        // Sum of the three shares, always within 0.4 to 1.0 because each index only ever holds one
        // of its two values.
        float alpha=alphaWeights[0]+alphaWeights[1]+alphaWeights[2];
        bg.setAlpha(alpha);
    }

    /**
     * 获取READ_PHONE_STATE权限
     */
    @SuppressLint("CheckResult")
    private void requestPhonePermission() {
        // RxPermissions asks for READ_PHONE_STATE and emits one Boolean, composed with
        // RxTransformers.bindActivityLifecycle so the emission is tied to the host activity.
        new RxPermissions(getActivity())
                .request(Manifest.permission.READ_PHONE_STATE)
                .compose(RxTransformers.<Boolean>bindActivityLifecycle(getActivity()))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isGranted) throws Exception {
                        handlePermissionResult(isGranted);
                    }
                });
    }

    /**
     * Static because it touches no instance state; a denial only shows a toast, and nothing here
     * asks again.
     */
    private static void handlePermissionResult(Boolean isGranted) throws Exception {
        if (isGranted) {
            LogUtils.debug(TAG, " 0911 getReadPermission: 已获取到权限");
        } else {
            ToastUtil.showShort(R.string.please_open_permission);
        }
    }

    @Override
    public void showError(String msg, String errorCode) {

    }

    @Override
    public void showLoading(boolean isShow) {

    }


    /**
     * Requires the host to be a LoginActivity, since the cast throws ClassCastException otherwise;
     * success sends the user to the login tab rather than logging them in.
     */
    @Override
    public void showRegisterSuccess(RegisterBean registerBean) {
        ((LoginActivity)getActivity()).selectLoginTab();
        ToastUtil.showShort(R.string.register_success);
    }

    @Override
    public void onRegisterCodeSent() {
        // The countdown starts only after the presenter reports the code was sent, not on the
        // click itself, so a failed request does not start it.
        butCode.startCountDown();
    }

    @Override
    public void checkPermissionsSuccessful(String... permissions) {

    }

    /**
     * One handler for all seven ids wired in RegisterFragment_ViewBinding; each case returns on
     * the first validation failure, so at most one toast appears per click.
     */
    @OnClick({R.id.tv_getCode, R.id.butRegister, R.id.iv_weibo,
            R.id.iv_qq, R.id.iv_wechat,R.id.tv_service,R.id.tv_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getCode:
                // Reads the flag set by the mobile watcher; when it is false the click falls
                // through to break and nothing happens, with no toast.
                boolean isCurrPass = (boolean) butCode.getTag();
                if (isCurrPass) {//点击的时候确认一下这个手机号是正确的
                    String phone = edMobile.getText().toString().trim();
                    // The flag was computed on untrimmed text, so the trimmed number is checked
                    // again before the request is sent.
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.showShort(R.string.phone_cannot_be_empty);
                        return;
                    } else if (!PhoneUtils.isValidMobile(phone)) {
                        ToastUtil.showShort(R.string.phonenumber_nonconformity);
                        return;
                    }
                    ((RegisterPresenter) getPresenter()).requestRegisterCode(phone);
                    return;
                }
                break;
            case R.id.butRegister:
                // Checks run in a fixed order: phone empty, phone format, code empty, password
                // empty, password length, confirmation match, agreement box; only the first
                // failure is reported.
                String phone2 = edMobile.getText().toString().trim();
                String code = edCode.getText().toString().trim();
                String pwd = edPassword.getText().toString().trim();

                if (TextUtils.isEmpty(phone2)) {
                    ToastUtil.showShort(R.string.inout_mobile);
                    return;
                } else if (!PhoneUtils.isValidMobile(phone2)) {
                    ToastUtil.showShort(R.string.phone_not_standard);
                    return;
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShort(R.string.inout_code);
                    return;
                } else if (TextUtils.isEmpty(pwd)) {//密码为空
                    ToastUtil.showShort(R.string.inout_password);
                    return;
                } else if (pwd.length() < 6) {//密码不合标准
                    ToastUtil.showShort(R.string.password_less);
                    return;
                } else if (!pwd.equals(edTowPassword.getText().toString().trim())) {//两次密码不一致
                    Toast.makeText(getContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!checkBox.isChecked()) {//未同意用户协议
                    Toast.makeText(getContext(), "请先阅读并同意用户协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                ((RegisterPresenter) getPresenter()).registerUser(phone2, code, pwd);
                break;
            case R.id.iv_qq:
                // Each social case has the same shape: check the client app, show the spinner,
                // then log in through SharePlatformHelper; the spinner is hidden only inside
                // onUserInfo, and onResume is the other place it is cleared.
                if (!isQqInstalled(getContext())) {//判断 qq是否安装
                    Toast.makeText(getContext(), "请先下载QQ!", Toast.LENGTH_LONG).show();
                    return;
                }
                showLoadingDialog(true);
                SharePlatformHelper.loginWithPlatform(getActivity(), SHARE_MEDIA.QQ, new SharePlatformHelper.UserInfoCallback() {
                    @Override
                    public void onUserInfo(String openid, String userName, String avatar) {
                        Log.e("zhlogin", openid);
                        dismissLoadingDialog();
                        // The last argument is a fixed source string per platform, passed to the
                        // API as-is.
                        thirdPartyLogin(userName, avatar, openid, "4");
                    }
                });
                break;
            case R.id.iv_wechat:
                if (!isWeChatInstalled(getContext())) {//判断 微信是否安装
                    Toast.makeText(getContext(), "请先下载微信!", Toast.LENGTH_LONG).show();
                    return;
                }
                showLoadingDialog(true);
                SharePlatformHelper.loginWithPlatform(getActivity(), SHARE_MEDIA.WEIXIN, new SharePlatformHelper.UserInfoCallback() {
                    @Override
                    public void onUserInfo(String openid, String userName, String avatar) {
                        Log.e("zhlogin", openid);
                        dismissLoadingDialog();
                        thirdPartyLogin(userName, avatar, openid, "2");
                    }
                });
                break;
            case R.id.iv_weibo:
                if (!isWeiboInstalled(getContext())) {//判断 微博是否安装
                    Toast.makeText(getContext(), "请先下载微博!", Toast.LENGTH_LONG).show();
                    return;
                }
                showLoadingDialog(true);
                SharePlatformHelper.loginWithPlatform(getActivity(), SHARE_MEDIA.SINA, new SharePlatformHelper.UserInfoCallback() {
                    @Override
                    public void onUserInfo(String openid, String userName, String avatar) {
                        Log.e("zhlogin222", openid + "--" + userName + "===" + avatar);
                        dismissLoadingDialog();
                        thirdPartyLogin(userName, avatar, openid, "3");
                    }
                });
                break;
            case R.id.tv_service:
                WebViewActivity.start(getActivity(), "http://www.vendor.example/invite/register_info.html", "用户协议");
                break;
            case R.id.tv_privacy:
                WebViewActivity.start(getActivity(), "http://www.vendor.example/invite/private_policy.html", "隐私政策");
                break;
            default:
                break;
        }
    }

    /**
     * 显示 在线等待弹窗
     */
    private void showLoadingDialog(boolean cancellable) {
        // The dialog is built once and reused, so the cancellable flag only takes effect on the
        // first call.
        if (loadingDialog == null) {
            loadingDialog = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setLabel(getActivity().getString(R.string.loading))
                    .setCancellable(cancellable);
        }
        loadingDialog.show();
    }

    /**
     * 关闭弹窗
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Registers or logs in with the platform identity; onSuccess expects a UserBean and ends the
     * host activity, while onFailure forwards the same four values to BindPhoneActivity under the
     * keys userName, avatar, openId and source.
     */
    private void thirdPartyLogin(String userName, String avatar, String openid, String thirdpartySource) {
        ApiClient2.api().thirdRegisterWithOpenId(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language,
                userName, avatar, thirdpartySource, openid)
                      .compose(RxTransformers.bindActivity(getActivity()))
                      .subscribe(new RxCallback(getActivity()) {
                          @Override
                          public void onSuccess(Object returnBean, String message) {
                              // The cast expects RxCallback to deliver a UserBean for this
                              // endpoint; any other type throws here.
                              handleSuccess((UserBean)returnBean,message);

                          }

                          public void handleSuccess(UserBean bean, String message) {
                              if (PermissionUtils.hasPermission(getActivity())) {//若具有读写权限,去首页
                                  String finalAvatar=bean.getAvatar();
                                  SharedPrefsUtil.putString(getActivity(),"successAvatar",finalAvatar);
                                  UserManager.getInstance().saveUser(bean);
                                  Intent intent = new Intent(getActivity(), HomePageActivity.class);
                                  getActivity().startActivity(intent);
                                  // Finishing the host keeps Back from returning to this screen
                                  // after login.
                                  getActivity().finish();

                              } else {//没有读写权限,提醒打开权限,并不去首页
                                  ToastUtil.showShort(R.string.do_not_hava_read_permission);
                              }

                          }

                          @Override
                          public void onFailure(String message) {
                              // super.onFailure runs first, then the bind-phone screen opens; the
                              // spinner was already dismissed in onUserInfo.
                              super.onFailure(message);
                              Intent intent = new Intent(getContext(), BindPhoneActivity.class);
                              intent.putExtra("userName", userName);
                              intent.putExtra("avatar", avatar);
                              intent.putExtra("openId", openid);
                              intent.putExtra("source", thirdpartySource);
                              startActivity(intent);
                          }
                      });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the case where the platform flow returns without ever calling onUserInfo, which
        // is the only other place the spinner is dismissed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void release() {
    }

    /**
     * 判断微信客户端是否存在
     */
    public static boolean isWeChatInstalled(Context context) {
        // Scans every installed package (flags 0) and compares names exactly; a null list or no
        // match gives false, and the cost grows with the number of installed apps because it runs
        // on the UI thread from the click handler.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断qq是否安装
     */
    public static boolean isQqInstalled(Context context) {
        // Same linear scan as isWeChatInstalled, with a different package name.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断微博是否安装
     */
    public static boolean isWeiboInstalled(Context context) {
        // Same scan again; a null package list is treated as not installed.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.sina.weibo")) {
                    return true;
                }
            }
        }
        return false;
    }
}
