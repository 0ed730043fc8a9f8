/*
 * Validates a phone number, requests an SMS code and shows a 60-second countdown on the code
 * button. It then logs in with phone and code and switches to MainActivity. The countdown is an
 * inner class, so it reads the codeButton field. codeTimer holds the one countdown that
 * requestCode and the login success can cancel.
 */
package com.gartevan.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.gartevan.R;
import com.gartevan.bean.UserBean;
import com.gartevan.callback.InputChangeCallback;
import com.gartevan.main.MainActivity;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.PhoneUtils;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.ToastUtil;

// 注册逻辑
public class RegisterPresenter implements InputChangeCallback {

    private Context context;
    /**
     * Set on every requestCode call before validation, so even a rejected request points the
     * countdown at this button.
     */
    private TextView codeButton;
    private CountDownTimer codeTimer;

    public RegisterPresenter(Context context) {
        this.context = context;
    }

    // 发送验证码
    @Override
    public void requestCode(EditText phoneView, TextView codeButton) {

        this.codeButton = codeButton;

        String phone = phoneView.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(R.string.phone_cannot_be_empty);
            return;
        }
        // Empty input is caught first with its own message; PhoneUtils then decides the format.
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtil.showShort(R.string.phone_not_standard);
            return;
        }

        ApiClient2.api()
                .verifySms(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, phone, "2")
                .compose(RxTransformers.bindActivity((Activity) context))
                .subscribe(new RxCallback<Object>((Activity) context) {

                    @Override
                    public void onSuccess(Object response, String message) {
                        // Cancels any running countdown before starting a new one, so only one
                        // timer drives the button.
                        if (codeTimer != null) {
                            codeTimer.cancel();
                        }
                        // Runs 60 000 ms in 1000 ms steps. Each tick shows whole seconds left by
                        // integer division, for example 42 500 ms shows "42s".
                        codeTimer = new CodeCountDownTimer(
                                60 * 1000, 1000);
                        codeTimer.start();
                    }
                });
    }

    // 提交手机号和验证码
    @Override
    public void loginWithCode(EditText phoneView, EditText codeView) {

        String phone = phoneView.getText().toString().trim();
        String code = codeView.getText().toString().trim();
        // The same trimming and order of checks as requestCode: emptiness first, then format.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            ToastUtil.showShort(R.string.phone_and_code_canot_be_empty);
            return;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtil.showShort(R.string.phone_not_standard);
            return;
        }
        // The password slot gets "" and the code goes in the last argument.
        ApiClient2.api()
                .login(CommonParams.appPackageName, CommonParams.timeStamp,
                        CommonParams.language, phone, "", CommonParams.clientType, "", code)
                .compose(RxTransformers.bindActivity((Activity) context))
                .subscribe(new RxCallback((Activity) context) {
                    @Override
                    public void onSuccess(Object response, String message) {
                        onLoginSuccess((UserBean) response, message);
                    }

                    public void onLoginSuccess(UserBean user, String message) {
                        String url = user.getAvatar();
                        // 用户头像保存
                        SharedPrefsUtil.putString(context, "successAvatar", url);
                        UserManager.getInstance().saveUser(user);
                        Intent mainIntent = new Intent(context, MainActivity.class);
                        context.startActivity(mainIntent);
                        // Stops the countdown so it does not go on updating the button after this
                        // Activity has finished.
                        if (codeTimer != null) {
                            codeTimer.cancel();
                        }
                        ((Activity) context).finish();
                        // 保存登录之前的手机号码
                        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                        // The phone comes from the enclosing method. BindingPresenter.getSavedPhone
                        // reads this same "data"/"phone" entry. commit() writes synchronously.
                        sp.edit().putString("phone", phone).commit();
                    }
                });
    }

    // 倒计时
    private class CodeCountDownTimer extends CountDownTimer {

        private CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * The button is disabled on every tick and made clickable again only in onFinish.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (codeButton != null) {
                codeButton.setClickable(false);
                codeButton.setText(millisUntilFinished / 1000 + "s");
            }
        }

        /**
         * Runs after the full minute unless the timer was cancelled first, in which case the
         * button is left as the last tick set it.
         */
        @Override
        public void onFinish() {
            codeButton.setText(context.getString(R.string.to_obtain));
            codeButton.setClickable(true);
        }
    }
}
