/*
 * Links a phone number to a third-party sign-in. It reads the third-party identity (userName,
 * avatar, openId, source) from the launching Intent, lets the user request a verification code,
 * and submits everything through thirdRegister. TextWatchers on the phone and code fields update
 * the get-code button's tag and color and the background alpha as the user types. On a successful
 * reply, and only when PermissionUtils reports read permission, the returned user is saved. Then
 * the home page starts, LoginActivity.finishIfRunning() is called, and this screen finishes. The
 * presenter is built in the constructor, so it exists before init() runs.
 */
package com.gartevan.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gartevan.R;
import com.gartevan.base.BaseMvpActivity;
import com.gartevan.bean.UserBean;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.presenter.AccountPresenter;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.LogUtils;
import com.gartevan.utils.PermissionUtils;
import com.gartevan.utils.PhoneUtils;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.ToastUtil;
import com.gartevan.view.CountDownButton;
import com.gartevan.xiba.home.HomePageActivity;

public class BindPhoneActivity extends BaseMvpActivity {
    @BindView(R.id.bindRegister)
    Button bindRegister;
    @BindView(R.id.bg_ll)
    LinearLayout bgLl;
    @BindView(R.id.bindBg_ll)
    LinearLayout bindBgLl;
    @BindView(R.id.bind_edMobile)
    EditText bindEdMobile;
    @BindView(R.id.bind_edCode)
    EditText bindEdCode;
    @BindView(R.id.bind_tv_getCode)
    CountDownButton bindTvGetCode;

    /**
     * The three parts are summed into the background alpha. Index 0 follows the phone field, index
     * 1 follows the code field, and index 2 stays at 0.1. At start the sum is 0.2+0.1+0.1 = 0.4;
     * with both fields filled it is 0.4+0.3+0.1 = 0.8.
     */
    private float alphas[] = {0.2f, 0.1f, 0.1f};
    private AccountPresenter presenter;
    /**
     * These four are read from Intent extras in init(). getStringExtra returns null for a missing
     * extra, and such nulls are passed to submitBind as they are.
     */
    private String openId;
    private String userName;
    private String avatar;
    private String source;

    public BindPhoneActivity() {
        // The presenter is built at construction and is handed this activity.
        this.presenter = new AccountPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void init() {
        final Intent intent = getIntent();
        userName = intent.getStringExtra("userName");
        avatar = intent.getStringExtra("avatar");
        openId = intent.getStringExtra("openId");
        source = intent.getStringExtra("source");
        // The button's tag holds whether the phone number is valid. Setting it to false first
        // means the Boolean cast in the watcher and elsewhere never sees a null tag.
        bindTvGetCode.setTag(false);
        bindEdMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tag is recomputed on every edit and read back at once to choose the blue or
                // grey text color.
                bindTvGetCode.setTag(PhoneUtils.isValidPhone(s.toString()));
                if ((Boolean) bindTvGetCode.getTag())
                    bindTvGetCode.setTextColor(getResources().getColor(R.color.color_364EFF));
                else
                    bindTvGetCode.setTextColor(getResources().getColor(R.color.color_9b9b9b));
                // Here only empty versus non-empty matters, not validity: any non-empty text
                // raises alphas[0] to 0.4, even while the button stays grey.
                if (s.toString().equals("")) {
                    alphas[0] = 0.2f;
                } else {
                    alphas[0] = 0.4f;
                }
                refreshBgAlpha();
            }
        });
        bindEdCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().equals("")) {
                    alphas[1] = 0.1f;
                } else {
                    alphas[1] = 0.3f;
                }
                refreshBgAlpha();
            }
        });
        // Runs once after the watchers are attached, so the background starts at 0.4 before any
        // typing.
        refreshBgAlpha();
    }

    public void refreshBgAlpha() {
        bgLl.setAlpha(alphas[0] + alphas[1] + alphas[2]);
    }

    @OnClick({R.id.bindRegister, R.id.bind_tv_getCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bindRegister:
                // Both inputs are trimmed, so a phone number made only of spaces counts as empty.
                String phone = bindEdMobile.getText().toString().trim();
                String code = bindEdCode.getText().toString().trim();
                // The checks run in this order: empty phone, invalid phone, empty code. The first
                // failing check shows its toast and returns, so one tap gives at most one message.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(R.string.inout_mobile);
                    return;
                }
                if (!PhoneUtils.isValidPhone(phone)) {
                    ToastUtil.showShort(R.string.phone_not_standard);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShort(R.string.inout_code);
                    return;
                }
                submitBind(userName, avatar, openId, source, phone, code);
                break;
            case R.id.bind_tv_getCode:
                // The presenter gets both the phone field and the countdown button.
                presenter.requestCode(bindEdMobile, bindTvGetCode);
                break;
        }
    }

    private void submitBind(String userName, String avatar, String openId, String source, String phone, String code) {
        // Besides the user's data, the request carries the package name, timestamp and language
        // from CommonParams. bindActivity ties the subscription to this activity.
        ApiClient2.api().thirdRegister(
                CommonParams.appPackageName,
                CommonParams.timeStamp,
                CommonParams.language,
                userName,
                avatar,
                source,
                phone,
                openId,
                code).compose(RxTransformers.bindActivity(this)).subscribe(new RxCallback(this) {
            @Override
            public void onSuccess(Object o, String msg) {
                // RxCallback delivers the result as Object, so it is cast to UserBean here.
                onLoginSuccess((UserBean) o, msg);
            }

            public void onLoginSuccess(UserBean bean, String msg) {
                // Without read permission nothing is saved and the screen stays open; only a toast
                // is shown.
                if (PermissionUtils.hasReadPermission(BindPhoneActivity.this)) {
                    String successAvatar = bean.getAvatar();
                    // The avatar is stored under "successAvatar" before the whole user is saved
                    // through UserManager.
                    SharedPrefsUtil.putString(BindPhoneActivity.this, "successAvatar", successAvatar);
                    UserManager.getInstance().saveUser(bean);

                    Intent intent = new Intent(BindPhoneActivity.this, HomePageActivity.class);
                    BindPhoneActivity.this.startActivity(intent);
                    LoginActivity.finishIfRunning();
                    BindPhoneActivity.this.finish();
                } else {
                    ToastUtil.showShort(R.string.do_not_hava_read_permission);
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void requestReadPhonePermission() {
        // Asks for READ_PHONE_STATE, with the request bound to the activity lifecycle, and passes
        // the grant result to handlePermissionResult.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request("android.permission.READ_PHONE_STATE")
                .compose(RxTransformers.bindActivityLifecycle(this))
                .subscribe(granted -> handlePermissionResult(granted));
    }

    private static void handlePermissionResult(Boolean granted) throws Exception {
        // When permission is granted, the result is only logged; when it is denied, a toast asks
        // the user to enable it.
        if (granted) {
            LogUtils.debug(TAG, " 0911 getReadPermission: 已获取到权限");
        } else {
            ToastUtil.showShort(R.string.please_open_permission);
        }

    }
}
