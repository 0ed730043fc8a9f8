/*
 * Drives the password login screen: PasswordLoginFragment_ViewBinding fills the phone and password
 * fields, and every bound button reaches click, which branches on the view id. The login button
 * passes both fields to a new PasswordLoginPresenter, but only when PermissionUtils reports
 * permission. The text links open the recovery and registration screens. Each social icon shows a
 * spinner, asks SharePlatformHelper to log in with that platform, then hands the returned openid,
 * nickname and avatar to requestThirdPartyLogin, which registers them with the server and, on
 * success, stores the user and opens MainActivity.
 */
package com.gartevan.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.gartevan.R;
import com.gartevan.base.BaseFragment;
import com.gartevan.bean.UserBean;
import com.gartevan.main.MainActivity;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.presenter.PasswordLoginPresenter;
import com.gartevan.presenter.SharePlatformHelper;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.PermissionUtils;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.ToastUtil;

public class PasswordLoginFragment extends BaseFragment {
    /**
     * Set by PasswordLoginFragment_ViewBinding from R.id.et_phone_number and set back to null by
     * its unbind.
     */
    @BindView(R.id.et_phone_number)
    EditText mPhoneNumber;
    @BindView(R.id.et_phone_password)
    EditText mPassword;
    /**
     * Built on the first showLoading and reused afterwards, so each social tap shows the same
     * dialog instead of building a new one.
     */
    private com.kaopiz.kprogresshud.KProgressHUD progressHud;

    /**
     * Stays null until the first login tap, and is replaced with a fresh presenter on every tap.
     */
    PasswordLoginPresenter loginHandler;

   
    @Override
    protected int getLayout() {
        return R.layout.password_login;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Puts the caret after any text already in each field; an 11-digit number leaves it at
        // position 11.
        Selection.setSelection(mPhoneNumber.getText(), mPhoneNumber.length());
        Selection.setSelection(mPassword.getText(), mPassword.length());
    }

    /**
     * One handler serves all six views, and the view id picks the branch.
     */
    @OnClick({R.id.btn_password_login, R.id.tv_forget_password, R.id.tv_register, R.id.iv_qq, R.id.iv_weibo, R.id.iv_wechat})
    public void click(View v) {
        if (v.getId() == R.id.btn_password_login) {
            // Without permission a toast is shown and no presenter is created.
            if (PermissionUtils.hasPermission(getActivity())) {
                loginHandler = new PasswordLoginPresenter(getActivity());
                loginHandler.loginWithPassword(mPhoneNumber, mPassword);
            } else {
                ToastUtil.showShort(R.string.do_not_hava_read_permission);
            }

        } else if (v.getId() == R.id.tv_forget_password) {
            FindPasswordActivity.start(getActivity());
        } else if (v.getId() == R.id.tv_register) {
            RegisterActivity.start(getActivity());
        } else if (v.getId() == R.id.iv_wechat) {
            Log.e("zh", "safjalsf");
            // Cancellable spinner covering the platform round trip. It is dismissed in the
            // callback, or in onResume when the user comes back from the platform's screen.
            this.showLoading(true);
            SharePlatformHelper.loginWithPlatform(getActivity(), SHARE_MEDIA.WEIXIN, new SharePlatformHelper.UserInfoCallback() {
                @Override
                public void onUserInfo(String openid, String nickname, String headImage) {
                    Log.e("zhlogin222", openid + "--" + nickname + "===" + headImage);
                    hideLoading();
                    // Apart from the SHARE_MEDIA value and the log line, the three social branches
                    // differ only in this flag: WeChat sends "2", Weibo "3" and QQ "4".
                    requestThirdPartyLogin(nickname, headImage, openid, "2");
                }
            });

        } else if (v.getId() == R.id.iv_qq) {
            this.showLoading(true);
            SharePlatformHelper.loginWithPlatform(getActivity(), SHARE_MEDIA.QQ, new SharePlatformHelper.UserInfoCallback() {
                @Override
                public void onUserInfo(String openid, String nickname, String headImage) {
                    Log.e("zhlogin", openid);

                    hideLoading();
                    requestThirdPartyLogin(nickname, headImage, openid, "4");
                }
            });
        } else if (v.getId() == R.id.iv_weibo) {
            this.showLoading(true);
            SharePlatformHelper.loginWithPlatform(getActivity(), SHARE_MEDIA.SINA, new SharePlatformHelper.UserInfoCallback() {
                @Override
                public void onUserInfo(String openid, String nickname, String headImage) {
                    Log.e("zhlogin222", openid + "--" + nickname + "===" + headImage);


                    hideLoading();
                    requestThirdPartyLogin(nickname, headImage, openid, "3");
                }
            });
        }
    }

    /**
     * Mind the argument order: callers pass nickname, avatar, uid, flag, but the API takes
     * nickname, avatar, flag, then uid. The request is composed with RxTransformers.bindActivity
     * for the host activity, and RxCallback hands the parsed UserBean to onSuccess.
     */
    private void requestThirdPartyLogin(String nickname, String headImg, String uid, final String flag) {


        ApiClient2.api().thirdRegisterWithOpenId(
                CommonParams.appPackageName,
                CommonParams.timeStamp,
                CommonParams.language,

                nickname,
                headImg,
                flag,
                uid).compose(RxTransformers.bindActivity(getActivity()))
                .subscribe(new RxCallback<UserBean>(getActivity()) {
                    @Override
                    public void onSuccess(UserBean data, String desc) {

                        onUserLoggedIn(data, desc);
                    }

                    // Checks permission again before saving anything. The avatar goes under the
                    // "successAvatar" preference key and the whole UserBean goes to UserManager.
                    // MainActivity then starts and the host activity finishes, so Back does not
                    // return to login.
                    public void onUserLoggedIn(UserBean data, String desc) {
                        Log.e("zh","userbean:"+data);

                        if (PermissionUtils.hasPermission(getActivity())) {
                            String successAvatar=data.getAvatar();
                            SharedPrefsUtil.putString(getActivity(),"successAvatar",successAvatar);
                            UserManager.getInstance().saveUser(data);
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        } else {
                            ToastUtil.showShort(R.string.do_not_hava_read_permission);
                        }
                    }
                });

    }

    /**
     * The cancelable flag only counts on the first call, because the HUD is built once and later
     * calls reuse its original setting.
     */
    private void showLoading(boolean cancelable) {
        if (progressHud == null) {
            progressHud = com.kaopiz.kprogresshud.KProgressHUD.create(getActivity())
                    .setStyle(com.kaopiz.kprogresshud.KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setLabel(getActivity().getString(R.string.loading))
                    .setCancellable(cancelable);
        }
        progressHud.show();
    }

    /**
     * Does nothing when no HUD was ever built, so onResume can call it at any time.
     */
    private void hideLoading() {
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a platform's login screen resumes the fragment, so the spinner is
        // dismissed here even if no user-info callback arrived.
        hideLoading();
    }
}
