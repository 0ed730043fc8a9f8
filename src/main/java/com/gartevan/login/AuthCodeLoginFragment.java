/*
 * Runs one login screen in three modes: password login, SMS-code login and password reset. The
 * `mode` field holds the current mode. Clicks change it, and updateModeViews then shows or hides
 * the fields and relabels the buttons to match. Password and code logins go through
 * LoginPresenter, which answers through the LoginContract.View2 callbacks such as onLoginCodeSent
 * and showLoginSuccess. Password reset and third-party sign-in call ApiClient2 directly. Text
 * watchers on the phone and password fields each set one of two alpha values, whose sum becomes
 * the background's opacity.
 */
package com.gartevan.login;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.gartevan.R;
import com.gartevan.base.BaseMvpPresenter;
import com.gartevan.base.IBase;
import com.gartevan.base.MvpFragment;
import com.gartevan.bean.UserBean;
import com.gartevan.contract.LoginContract;
import com.gartevan.model.ApiModel;
import com.gartevan.mvp.presenter.LoginPresenter;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.presenter.SharePlatformHelper;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.PermissionUtils;
import com.gartevan.utils.PhoneUtils;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.ToastUtil;
import com.gartevan.view.CountDownButton;
import com.gartevan.xiba.home.HomePageActivity;

public class AuthCodeLoginFragment extends MvpFragment implements LoginContract.View2 {
    @BindView(R.id.et_login_phone_number)
    EditText mPhoneNumber;
    @BindView(R.id.et_get_code)
    EditText etGetCode;
    @BindView(R.id.btn_auth_code_login)
    Button btnAuthCodeLogin;
    @BindView(R.id.tv_getCode)
    CountDownButton tvGetCode;
    @BindView(R.id.relative_code)
    RelativeLayout relativeCode;
    @BindView(R.id.tvCodeLogin)
    TextView tvCodeLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.relayout_password)
    RelativeLayout relayoutPassword;
    @BindView(R.id.imgCheckPassword)
    ImageView imgCheckPassword;
    @BindView(R.id.et_NewPassword)
    EditText etNewPassword;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.bg_ll)
    LinearLayout bg;
    /**
     * Built on the first showProgress call and reused after that; hideProgress and onResume both
     * dismiss it.
     */
    private KProgressHUD progressHud;

    private final int passwordLoginMode = 0;    //密码登录模式
    private final int authCodeLoginMode = 1;    //验证码登录模式
    private final int forgetPasswordMode = 2;    //忘记密码模式
    /**
     * Only the three constants above are ever assigned here; onViewClicked reads this value to
     * decide what the main button sends.
     */
    private int mode = passwordLoginMode;
    /**
     * Index 0 tracks the phone field and index 1 the password field; each entry is 0.2 when its
     * field is empty and 0.5 otherwise, so the background alpha can only be 0.4, 0.7 or 1.0.
     */
    private float[] alphas = {0.2f, 0.2f};


    /**
     * Builds a presenter exactly like createPresenter, by delegating to newPresenter.
     */
    @NonNull
    public BaseMvpPresenter createPresenter_2() {
        return newPresenter();
    }

    @NonNull
    @Override
    public BaseMvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.auth_code_login;
    }

    @Override
    protected void init() {
        // The tag records whether the password is shown in clear text; the click handler casts it
        // to boolean, so it has to be set before the first tap, and false matches the masked
        // start.
        imgCheckPassword.setTag(false);
        mPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void afterTextChanged(Editable s) {
                // Only the modes that show the code field recolor the get-code control: highlight
                // color when the text passes PhoneUtils.isPhoneNumber, grey otherwise.
                if (mode == authCodeLoginMode || mode == forgetPasswordMode) {
                    if (PhoneUtils.isPhoneNumber(s.toString())) {
                        tvGetCode.setTextColor(getResources().getColor(R.color.color_364EFF));
                    } else {
                        tvGetCode.setTextColor(getResources().getColor(R.color.color_9b9b9b));
                    }
                }
                // Example: the phone field has text and the password field is empty, so the alpha
                // is 0.5 + 0.2 = 0.7.
                if (s.toString().equals("")) {
                    alphas[0] = 0.2f;
                } else {
                    alphas[0] = 0.5f;
                }
                refreshBackgroundAlpha();
            }
        });
        // Unlike the phone watcher, this one ignores the mode and only updates alphas[1].
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    alphas[1] = 0.2f;
                } else {
                    alphas[1] = 0.5f;
                }
                refreshBackgroundAlpha();
            }
        });

        // Applies the starting 0.2 + 0.2 = 0.4 before the user types anything.
        refreshBackgroundAlpha();
    }

    public void refreshBackgroundAlpha() {
        float alpha = alphas[0] + alphas[1];
        bg.setAlpha(alpha);
    }

    /**
     * The click binding lists raw view ids; the switch below acts only on the ids it has a case
     * for, and any other id does nothing.
     */
    @OnClick({2131296610, 2131296606, 2131297618, 2131296615, 2131296723, 2131297615, 2131296373, 2131297549,
            2131296865, 2131296805, 2131296864})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_auth_code_login:
                // Password mode only checks that both trimmed fields are non-empty; the phone
                // format is not checked on this path.
                if (mode == passwordLoginMode) {
                    String phoneNumber = mPhoneNumber.getText().toString().trim();
                    String password = etPassword.getText().toString().trim();
                    if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(password)) {
                        ((LoginPresenter) getPresenter()).loginWithPassword(phoneNumber, password);
                    } else {
                        ToastUtil.showShort(R.string.phone_and_password_cannot_be_empty);
                    }
                } else if (mode == authCodeLoginMode) {
                    final String phoneNumber = mPhoneNumber.getText().toString().trim();
                    final String code = etGetCode.getText().toString().trim();
                    if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(code)) {
                        // Code mode also requires a valid phone format before the presenter is
                        // asked to log in.
                        if (PhoneUtils.isPhoneNumber(phoneNumber)) {
                            ((LoginPresenter) getPresenter()).loginWithCode(phoneNumber, code);
                        } else {
                            ToastUtil.showShort(R.string.phone_not_standard);
                            return;
                        }
                    } else {
                        ToastUtil.showShort(R.string.phone_and_code_canot_be_empty);
                    }
                } else if (mode == forgetPasswordMode) {
                    final String phoneNumber = mPhoneNumber.getText().toString().trim();
                    final String verifyCode = etGetCode.getText().toString().trim();
                    final String newPassword = etNewPassword.getText().toString().trim();
                    // The new password is sent for both password arguments, together with the
                    // code. On success, the presenter then logs in with the same phone, new
                    // password and code.
                    ApiClient2.api().resetPassword(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, phoneNumber, newPassword, newPassword, verifyCode).compose(RxTransformers.bindActivity(getActivity())).subscribe(new RxCallback<Object>(getActivity()) {
                        @Override
                        public void onSuccess(Object o, String message) {
                            ToastUtil.showShort(R.string.reset_success);
                            ((LoginPresenter) getPresenter()).loginUser(phoneNumber, newPassword, verifyCode);
                        }

                        @Override
                        public void onFailure(String msg) {
                            super.onFailure(msg);
                            // Appending "" turns a null message into the text "null" instead of
                            // passing null to the toast.
                            ToastUtil.showShort(msg + "");
                        }
                    });
                }
                break;
            // A code is requested only for a non-empty, valid phone number; the countdown does not
            // start here but in onLoginCodeSent, once the presenter reports that the code was
            // sent.
            case R.id.tv_getCode:
                final String phoneNumber = mPhoneNumber.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showShort(R.string.phone_cannot_be_empty);
                } else {
                    if (PhoneUtils.isPhoneNumber(phoneNumber)) {
                        ((LoginPresenter) getPresenter()).requestLoginCode(phoneNumber);
                    } else {
                        ToastUtil.showShort(R.string.phone_not_standard);
                    }
                }
                break;
            case R.id.tvCodeLogin:
                // The link's label decides where it leads: in password mode updateModeViews sets
                // the code-login label, and in code mode the password-login label. Reset mode
                // leaves the label as it was, so from code mode, tapping forget and then this link
                // returns to password mode.
                if (tvCodeLogin.getText().toString().equals(getString(R.string.password_login))) {
                    mode = passwordLoginMode;
                    updateModeViews();
                } else if (tvCodeLogin.getText().toString().equals(getString(R.string.auth_code_login))) {
                    // Recolors the get-code control on entering code mode, because the phone
                    // watcher only does this on later edits.
                    if (PhoneUtils.isPhoneNumber(mPhoneNumber.getText().toString())) {
                        tvGetCode.setTextColor(getResources().getColor(R.color.color_364EFF));
                    } else {
                        tvGetCode.setTextColor(getResources().getColor(R.color.color_9b9b9b));
                    }
                    mode = authCodeLoginMode;
                    updateModeViews();
                }
                break;
            case R.id.tv_forget_password:
                mode = forgetPasswordMode;
                if (PhoneUtils.isPhoneNumber(mPhoneNumber.getText().toString())) {
                    tvGetCode.setTextColor(getResources().getColor(R.color.color_364EFF));
                } else {
                    tvGetCode.setTextColor(getResources().getColor(R.color.color_9b9b9b));
                }
                updateModeViews();
                break;
            case R.id.imgCheckPassword:
                // Each tap flips the tag and swaps both the icon and the input type, which
                // switches the field between masked and visible text.
                if (!(boolean) imgCheckPassword.getTag()) {
                    imgCheckPassword.setImageResource(R.mipmap.visible);
                    imgCheckPassword.setTag(true);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else if ((boolean) imgCheckPassword.getTag()) {
                    imgCheckPassword.setImageResource(R.mipmap.forget_password);
                    imgCheckPassword.setTag(false);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                break;
            case R.id.iv_qq:
                // Each third-party branch stops with a toast if the app is missing. Otherwise it
                // shows a cancellable spinner and waits for the profile callback, then passes its
                // own fixed source string to loginWithThirdParty.
                if (!RegisterFragment.isQqInstalled(getContext())) {
                    Toast.makeText(getContext(), "请先下载QQ!", Toast.LENGTH_LONG).show();
                    return;
                }
                showProgress(true);
                SharePlatformHelper.loginWithPlatform(getActivity(), SHARE_MEDIA.QQ, new SharePlatformHelper.UserInfoCallback() {
                    @Override
                    public void onUserInfo(String openId, String username, String avatar) {
                        Log.e("zhlogin", openId);
                        hideProgress();
                        loginWithThirdParty(username, avatar, openId, "4");
                    }
                });
                break;
            case R.id.iv_wechat:
                if (!RegisterFragment.isWeChatInstalled(getContext())) {
                    Toast.makeText(getContext(), "请先下载微信!", Toast.LENGTH_LONG).show();
                    return;
                }
                showProgress(true);
                SharePlatformHelper.loginWithPlatform(getActivity(), SHARE_MEDIA.WEIXIN, new SharePlatformHelper.UserInfoCallback() {
                    @Override
                    public void onUserInfo(String openId, String username, String avatar) {
                        Log.e("zhlogin", openId);
                        hideProgress();
                        loginWithThirdParty(username, avatar, openId, "2");
                    }
                });
                break;

            case R.id.iv_weibo:
                if (!RegisterFragment.isWeiboInstalled(getContext())) {
                    Toast.makeText(getContext(), "请先下载微博!", Toast.LENGTH_LONG).show();
                    return;
                }
                showProgress(true);
                SharePlatformHelper.loginWithPlatform(getActivity(), SHARE_MEDIA.SINA, new SharePlatformHelper.UserInfoCallback() {
                    @Override
                    public void onUserInfo(String openId, String username, String avatar) {
                        Log.e("zhlogin222", openId + "--" + username + "===" + avatar);
                        hideProgress();
                        loginWithThirdParty(username, avatar, openId, "3");
                    }
                });
                break;
        }
    }

    /**
     * Reset mode sets tvCodeLogin visible but keeps its text, and the two login modes never hide
     * it.
     */
    private void updateModeViews() {
        if (mode == passwordLoginMode) {
            relayoutPassword.setVisibility(View.VISIBLE);
            etNewPassword.setVisibility(View.GONE);
            relativeCode.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            tvCodeLogin.setText(getString(R.string.auth_code_login));
            btnAuthCodeLogin.setText(getString(R.string.login));
        } else if (mode == authCodeLoginMode) {
            etNewPassword.setVisibility(View.GONE);
            relayoutPassword.setVisibility(View.GONE);
            relativeCode.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
            tvCodeLogin.setText(getString(R.string.password_login));
            btnAuthCodeLogin.setText(getString(R.string.login));
        } else if (mode == forgetPasswordMode) {
            relayoutPassword.setVisibility(View.GONE);
            tvCodeLogin.setVisibility(View.VISIBLE);
            etNewPassword.setVisibility(View.VISIBLE);
            relativeCode.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            btnAuthCodeLogin.setText(getString(R.string.chang_password_login));
        }
    }

    @Override
    public void showLoading(boolean show) {
        setLoading(show);
    }

    @Override
    public void checkPermissionsSuccessful(String... permission) {
    }

    @Override
    public void release() {
    }

    @NonNull
    public LoginPresenter newPresenter() {
        // Each call creates a new LoginPresenter over a new ApiModel built from the current
        // activity.
        return new LoginPresenter(this, new ApiModel(getActivity()));
    }


    @Override
    public void showError(String msg, String errorCode) {

    }

    /**
     * Saves the avatar and the trimmed phone in shared preferences and the user in UserManager. It
     * then opens the home screen and finishes the host activity, so Back does not return to login.
     */
    @Override
    public void showLoginSuccess(UserBean loginBeen) {
        String avatar = loginBeen.getAvatar();
        SharedPrefsUtil.putString(getActivity(), "successAvatar", avatar);
        SharedPrefsUtil.putString(getActivity(), "phone", mPhoneNumber.getText().toString().trim());
        UserManager.getInstance().saveUser(loginBeen);

        Intent intent = new Intent(getActivity(), HomePageActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();

    }

    /**
     * Dismisses a spinner that may still be showing, for example on return from a third-party app
     * whose profile callback has not fired.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }

    /**
     * Called after the presenter has requested the code, so the countdown starts only once a code
     * has been sent.
     */
    @Override
    public void onLoginCodeSent() {
        tvGetCode.startCountDown();
    }

    /**
     * Registers or logs in by open id; success passes the returned user to handleLoginResult, and
     * failure opens BindPhoneActivity with the same four values.
     */
    private void loginWithThirdParty(final String userName, final String avatar, final String openId, final String source) {
        ApiClient2.api().thirdRegisterWithOpenId(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, userName, avatar, source, openId).compose(RxTransformers.bindActivity(getActivity())).subscribe(new RxCallback(getActivity()) {
            @Override
            public void onSuccess(Object data, String message) {
                // The cast requires the callback data to be a UserBean; any other type throws
                // ClassCastException.
                UserBean user = (UserBean) data;
                handleLoginResult(user, message);
            }

            // Goes on only when PermissionUtils.hasReadPermission passes, otherwise it shows a
            // toast and stays here. Unlike showLoginSuccess, it stores no phone number.
            public void handleLoginResult(UserBean loginBeen, String message) {
                if (PermissionUtils.hasReadPermission(getActivity())) {
                    String avatar = loginBeen.getAvatar();
                    SharedPrefsUtil.putString(getActivity(), "successAvatar", avatar);
                    UserManager.getInstance().saveUser(loginBeen);

                    Intent intent = new Intent(getActivity(), HomePageActivity.class);
                    getActivity().startActivity(intent);

                    getActivity().finish();
                } else {
                    ToastUtil.showShort(R.string.do_not_hava_read_permission);
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // Unknown third-party account: continue with phone binding
                Intent intent = new Intent(getContext(), BindPhoneActivity.class);
                intent.putExtra("userName", userName);
                intent.putExtra("avatar", avatar);
                intent.putExtra("openId", openId);
                intent.putExtra("source", source);
                startActivity(intent);
            }
        });
    }

    /**
     * The builder runs only on the first call, so the cancellable flag from that call is the one
     * kept; later calls just show the same HUD again.
     */
    private void showProgress(boolean cancellable) {
        if (progressHud == null) {
            progressHud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setLabel(getActivity().getString(R.string.loading))
                    .setCancellable(cancellable);
        }
        progressHud.show();
    }

    private void hideProgress() {
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
