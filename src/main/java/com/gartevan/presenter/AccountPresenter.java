/*
 * Handles the phone-number account flows: requesting an SMS verification code with a resend
 * countdown, registering with phone, code and password, and password login. Each entry point trims
 * its EditText contents and checks them locally. On the first failed check it shows a toast and
 * returns without any network call. Valid input goes to ApiClient2 with the CommonParams package
 * name, timestamp and language, bound to the Activity passed as context; the context must be an
 * Activity because it is cast. requestCode stores the button that the inner countdown timer later
 * updates.
 */
package com.gartevan.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;

import com.gartevan.R;
import com.gartevan.base.BaseResponse;
import com.gartevan.bean.RegisterBean;
import com.gartevan.callback.VerifyCallback;
import com.gartevan.network.RxBeanCallback;
import com.gartevan.network.RxCallback;
import com.gartevan.network.ApiClient2;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;
import com.gartevan.utils.PhoneUtils;
import com.gartevan.view.CountDownButton;

public class AccountPresenter implements VerifyCallback {

    private Context context;
    /**
     * Set by each requestCode call and read by CodeCountDownTimer, so the timer updates whichever
     * button was passed last.
     */
    private CountDownButton codeButton;
    private static final String DEFAULT_CODE = "123456";
    /**
     * Holds 0 after a reset or a failed validation; only the login success callback sets it to 1.
     */
    int loginResult;


    public AccountPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void requestCode(EditText phoneField, CountDownButton button) {
        // Stored before validation, so even input that is rejected below replaces the button the
        // timer will update.
        this.codeButton = button;

        String phone = phoneField.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(R.string.phone_cannot_be_empty);
            return;
        }
        // Runs only on non-empty input; the empty case has its own message above.
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtil.showShort(R.string.phonenumber_nonconformity);
            return;
        }
        ApiClient2.api().verifySms(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, phone,"2")
                .compose(RxTransformers.bindActivity((Activity) context))
                .subscribe(new RxCallback<Object>((Activity) context) {
                    @Override
                    public void onSuccess(Object o, String token) {
                        // The countdown starts only after the server accepts the request: 60000 ms
                        // in total, one tick per 1000 ms.
                        new CodeCountDownTimer(60000, 1000).start();
                    }
                });
    }

    private class CodeCountDownTimer extends CountDownTimer {
        private CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (codeButton != null) {
                codeButton.setClickable(false);
                // Shows whole seconds by integer division, e.g. 42700 ms left shows "42s"; the
                // button stays unclickable while ticks arrive.
                codeButton.setText(millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {
            // Restores the obtain label and makes the button clickable again so a new code can be
            // requested.
            codeButton.setText(context.getString(R.string.to_obtain));
            codeButton.setClickable(true);
        }
    }

    @Override
    public void onFormSubmitted(EditText phoneField, EditText codeField, EditText pwdField) {

        String phone = phoneField.getText().toString().trim();
        String code = codeField.getText().toString().trim();
        String pwd = pwdField.getText().toString().trim();

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
            ToastUtil.showShort(R.string.please_complete_the_infomation);
            return;
        }

        // Checks run in a fixed order, so a 5-character password such as "abc12" is rejected here
        // even if the phone is also invalid.
        if (pwd.length() < 6) {
            ToastUtil.showShort(R.string.password_less);
            return;
        }
        // Length is checked before format, so a 10-digit number gets phone_number_less rather than
        // phone_not_standard.
        if (phone.length() < 11) {
            ToastUtil.showShort(R.string.phone_number_less);
            return;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtil.showShort(R.string.phone_not_standard);
            return;
        }
        ApiClient2.api().register(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, pwd, phone, CommonParams.clientType, code)
                .compose(RxTransformers.bindActivity((Activity) context))
                .subscribe(new RxCallback((Activity) context) {
                    @Override
                    public void onSuccess(Object o, String token) {
                        // The response is cast to RegisterBean; on success the user is sent to the
                        // login screen rather than logged in.
                        onRegisterSuccess((RegisterBean) o, token);
                    }

                    public void onRegisterSuccess(RegisterBean userBean, String token) {
                        ToastUtil.showShort(R.string.register_success);
                        //启动登录
                        LoginActivity.start(context);
                    }
                });
    }

    @Override
    public int loginWithPassword(EditText phoneField, EditText pwdField) {
        // Reset on every call so a success from an earlier login is not carried into this call's
        // result.
        loginResult = 0;

        String phone = phoneField.getText().toString().trim();
        String pwd = pwdField.getText().toString().trim();

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            ToastUtil.showShort(R.string.please_complete_the_infomation);
            return loginResult = 0;
        }
        if (phone.length() < 11) {
            ToastUtil.showShort(R.string.phone_number_less);
            return loginResult = 0;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtil.showShort(R.string.phone_not_standard);
            return loginResult = 0;
        }

        ApiClient2.api().login(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, phone, pwd, CommonParams.clientType, "", "")
                .compose(RxTransformers.bindActivity((Activity) context))
                .subscribe(new RxBeanCallback((Activity) context) {
                    @Override
                    public void onSuccess(Object o) {
                        onLoginResult((BaseResponse<Object>) o);
                    }

                    public void onLoginResult(BaseResponse<Object> baseResponse) {
                        loginResult = 1;
                    }
                });
        // Returns the field's value at the moment subscribe returns; it is 1 only if the success
        // callback has already run by then.
        return loginResult;
    }

}
