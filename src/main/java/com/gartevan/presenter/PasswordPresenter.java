/*
 * Changes the logged-in user's password and, on success, logs the user out and restarts at the
 * login screen. changePassword reads the user id from UserManager and trims the three fields. It
 * runs local checks before sending the old, new and confirmation passwords through ApiClient2,
 * bound to the Activity given as context.
 */
package com.gartevan.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import com.gartevan.R;
import com.gartevan.callback.EditTextsCallback;
import com.gartevan.network.RxCallback;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.login.Activity.LoginActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.ToastUtil;

public class PasswordPresenter implements EditTextsCallback {

    private Context context;

    public PasswordPresenter(Context context) {
        this.context = context;
    }


    @Override
    public void changePassword(final EditText oldPasswordField, EditText newPasswordField, EditText confirmPasswordField) {

        String userId = UserManager.getInstance().getUserIdString();
        Log.e("zh",userId);
        String oldPasswor = oldPasswordField.getText().toString().trim();
        String newPassword = newPasswordField.getText().toString().trim();
        String confirmPassword = confirmPasswordField.getText().toString().trim();

        // All three fields must be non-empty before the match checks run.
        if (TextUtils.isEmpty(oldPasswor) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.showShort(R.string.please_complete_the_infomation);
            return;
        }
        //判断两次输入的密码是否相同
        if (!confirmPassword.equals(newPassword)){
            ToastUtil.showShort("两次输入的密码不相同");
            return;
        }
        //判断修改密码是否与原来的相同
        if (oldPasswor.equals(newPassword)){
            ToastUtil.showShort("新密码不能与旧密码相同");
            return;
        }
        ApiClient2.api().changePassword(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, userId, oldPasswor, newPassword, confirmPassword)
                .compose(RxTransformers.bindActivity((Activity) context))
                .subscribe(new RxCallback<Object>((Activity) context) {
                    @Override
                    public void onSuccess(Object o, String token) {
                        // NEW_TASK with CLEAR_TASK makes the login screen the only activity in its
                        // task, so Back cannot return to the signed-in screens.
                        Intent i = new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // The session is cleared before the login screen is launched and before
                        // the current activity is finished.
                        UserManager.getInstance().logout();
                        context.startActivity(i);
                        ((Activity) context).finish();
                        ToastUtil.showShort("修改成功");
                    }
                });
    }
}
