/*
 * Logs in either by phone and password or by a third-party openid and token. On success it stores
 * the user and avatar URL and replaces the current Activity with MainActivity. Both flows call the
 * same login endpoint and differ only in which positional arguments they fill.
 */
package com.gartevan.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.EditText;

import com.gartevan.R;
import com.gartevan.bean.UserBean;
import com.gartevan.callback.PairCallback;
import com.gartevan.main.MainActivity;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;
import com.gartevan.utils.ToastUtil;

public class PasswordLoginPresenter implements PairCallback {

    private Context context;
    private String tag = "PasswordLoginPresenter";

    public PasswordLoginPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void loginWithPassword(EditText phoneView, EditText passwordView) {
        // Both fields are trimmed, so input of only spaces counts as empty and no request is sent.
        String phone = phoneView.getText().toString().trim();
        String password = passwordView.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtil.showShort(R.string.phone_and_password_cannot_be_empty);
            return;
        }
        // After the common params, the arguments are phone, password, CommonParams.clientType and
        // two "". loginWithThirdParty puts openId and accessToken where this call has clientType
        // and the first "". RegisterPresenter passes its SMS code in the last slot.
        ApiClient2.api()
                .login(CommonParams.appPackageName, CommonParams.timeStamp,
                        CommonParams.language, phone, password, CommonParams.clientType, "", "")
                .compose(RxTransformers.bindActivity((Activity) context))
                .subscribe(new RxCallback((Activity) context) {
                    @Override
                    public void onSuccess(Object response, String message) {
                        onLoginSuccess((UserBean) response, message);
                    }

                    // finish() does not end this method, so the phone entry in the "data"
                    // preferences is still written after the Activity finishes; commit writes it
                    // synchronously.
                    public void onLoginSuccess(UserBean user, String message) {
                        String url = user.getAvatar();
                        // 用户头像保存
                        SharedPrefsUtil.putString(context, "successAvatar", url);
                        UserManager.getInstance().saveUser(user);
                        Intent mainIntent = new Intent(context, MainActivity.class);
                        context.startActivity(mainIntent);
                        ((Activity) context).finish();
                        // 保存登录之前的手机号码
                        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
                        sp.edit().putString("phone", phone).commit();
                    }
                });
    }

    /**
     * No input is checked before this request, and unlike the password flow no phone number is
     * saved on success.
     */
    @Override
    public void loginWithThirdParty(String openId, String accessToken) {
        ApiClient2.api()
                .login(CommonParams.appPackageName, CommonParams.timeStamp,
                        CommonParams.language, "", "", openId, accessToken, "")
                .compose(RxTransformers.bindActivity((Activity) context))
                .subscribe(new RxCallback((Activity) context) {
                    @Override
                    public void onSuccess(Object response, String message) {
                        onLoginSuccess((UserBean) response, message);
                    }

                    public void onLoginSuccess(UserBean user, String message) {
                        String url = user.getAvatar();
                        //文件头像保存
                        SharedPrefsUtil.putString(context, "successAvatar", url);
                        UserManager.getInstance().saveUser(user);
                        Intent mainIntent = new Intent(context, MainActivity.class);
                        context.startActivity(mainIntent);
                        ((Activity) context).finish();
                    }
                });
    }
}
