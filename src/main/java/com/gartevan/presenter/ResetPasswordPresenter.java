/*
 * Resets a password in two steps. requestCode asks for an SMS code and starts a 60-second
 * countdown on the code button. onFormSubmit sends phone, code and new password and returns to
 * LoginActivity on success. The countdown is an inner class that reads the codeButton field set by
 * requestCode.
 */
package com.gartevan.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.gartevan.R;
import com.gartevan.callback.FormCallback;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.PhoneUtils;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;

// reset过程
public class ResetPasswordPresenter implements FormCallback {

    private Context context;
    private TextView codeButton;

    public ResetPasswordPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void requestCode(EditText phoneView, TextView codeButton) {

        // Stored before validation, so the countdown uses the button from the latest call.
        this.codeButton = codeButton;

        String phone = phoneView.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(R.string.phone_cannot_be_empty);
            return;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtil.showShort(R.string.phone_not_standard);
            return;
        }

        // Same SMS endpoint and "2" argument as RegisterPresenter.requestCode.
        ApiClient2.api()
                .verifySms(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, phone, "2")
                .compose(RxTransformers.bindActivity((Activity) context))
                .subscribe(new RxCallback<Object>((Activity) context) {

                    @Override
                    public void onSuccess(Object response, String message) {
                        // The timer is a local variable, not kept in a field, so it is never
                        // cancelled here and runs its full 60 seconds.
                        CodeCountDownTimer timer = new CodeCountDownTimer(
                                60 * 1000, 1000);
                        timer.start();
                    }
                });
    }

    @Override
    public void onFormSubmit(EditText phoneView, EditText codeView, EditText passwordView) {
        String phone = phoneView.getText().toString().trim();
        String code = codeView.getText().toString().trim();
        String password = passwordView.getText().toString().trim();

        // All three fields are trimmed and required; any one of them empty shows a single combined
        // message and stops.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            ToastUtil.showShort(R.string.please_complete_the_infomation);
            return;
        }

        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtil.showShort(R.string.phone_not_standard);
            return;
        }

        // The new password fills both password positions, so the two always match; the code goes
        // last.
        ApiClient2.api()
                .resetPassword(CommonParams.appPackageName, CommonParams.timeStamp,
                        CommonParams.language, phone, password, password, code)
                .compose(RxTransformers.bindActivity((Activity) context))
                .subscribe(new RxCallback<Object>((Activity) context) {

                    // Sends the user back to LoginActivity to sign in with the new password and
                    // finishes this Activity.
                    @Override
                    public void onSuccess(Object response, String message) {
                        ToastUtil.showShort(R.string.reset_success);
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                    }
                });
    }

    private class CodeCountDownTimer extends CountDownTimer {

        private CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override//每间隔countDownInterval毫秒就触发一次，直到总时间millisInFuture消耗完
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division, for example 59 400 ms as "59s", and
            // keeps the button disabled meanwhile.
            if (codeButton != null) {
                codeButton.setClickable(false);
                codeButton.setText(millisUntilFinished / 1000 + "s");
            }
        }

        @Override//倒计时消耗完写的内容
        public void onFinish() {
            // Restores the to_obtain label and makes the button clickable again.
            codeButton.setText(context.getString(R.string.to_obtain));
            codeButton.setClickable(true);
        }
    }
}
