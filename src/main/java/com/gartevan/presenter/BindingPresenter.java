/*
 * Reads the user's third-party binding flags from the server into three labels. It binds a WeChat,
 * Weibo or QQ account in two steps: first a platform login through SharePlatformHelper, then a
 * bindOpenId call with the returned openid and the platform type. One progress dialog, built
 * lazily and reused, covers the platform login step. The context is cast to Activity for every
 * request, so it must be an Activity.
 */
package com.gartevan.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.gartevan.R;
import com.gartevan.bean.IsBindBean;
import com.gartevan.callback.TextCallback;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.user.more.BindingActivity;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.utils.SharedPrefsUtil;

public class BindingPresenter implements TextCallback {

    private Context context;
    /**
     * Built on the first showLoading call and reused after that.
     */
    private com.kaopiz.kprogresshud.KProgressHUD progressDialog;

    public BindingPresenter(Context context) {
        this.context = context;
    }

    /**
     * Returns "" when no phone has been saved.
     */
    @Override
    public String getSavedPhone() {
        return SharedPrefsUtil.getString(context, "phone", "");
    }

    /**
     * Each flag equal to "0" shows 未绑定 (not bound), and any other value shows 已绑定 (bound). For
     * example, isQQ "1" marks QQ as bound. equals is called on each flag, so the bean must carry
     * all three as non-null strings.
     */
    @Override
    public void loadBindingStatus(TextView tv_weibo, TextView tv_qq, TextView tv_weixin) {
        String userId = UserManager.getInstance().getUserIdString();
        ApiClient2.api().getUserEditInfo(CommonParams.appPackageName, CommonParams.timeStamp,
                CommonParams.language, userId)
                .compose(RxTransformers.bindActivity((Activity) context))
                .subscribe(new RxCallback((Activity) context) {
                    @Override
                    public void onSuccess(Object response, String message) {
                        showBindingStatus((IsBindBean) response, message);
                    }

                    public void showBindingStatus(IsBindBean bindingNum, String message) {
                        String weibo = bindingNum.getIsWeibo();
                        String qq = bindingNum.getIsQQ();
                        String weixin = bindingNum.getIsWeixin();
                        Log.e("zhhh", weibo);
                        tv_weibo.setText(weibo.equals("0") ? "未绑定" : "已绑定");
                        tv_qq.setText(qq.equals("0") ? "未绑定" : "已绑定");
                        tv_weixin.setText(weixin.equals("0") ? "未绑定" : "已绑定");
                    }
                });
    }

    /**
     * type serves both as the selector for the platform login and as the value sent to bindOpenId.
     * A value other than "2", "3" or "4" matches no case, so nothing happens and no dialog
     * appears. In each case the dialog opens before the platform login and closes when user info
     * arrives, then bindAccount runs with that openid.
     */
    @Override
    public void bindPlatform(String type) {
        switch (type) {
            case "2": //微信
                showLoading(true);
                SharePlatformHelper.loginWithPlatform((Activity) context, SHARE_MEDIA.WEIXIN, new SharePlatformHelper.UserInfoCallback() {
                    @Override
                    public void onUserInfo(String openid, String name, String profile_image_url) {
                        Log.e("zhlogin222", openid + "--" + name + "===" + profile_image_url);
                        dismissLoading();
                        bindAccount(openid, type);
                    }
                });
                break;
            case "3": //微博
                showLoading(true);
                SharePlatformHelper.loginWithPlatform((Activity) context, SHARE_MEDIA.SINA, new SharePlatformHelper.UserInfoCallback() {
                    @Override
                    public void onUserInfo(String openid, String name, String profile_image_url) {
                        Log.e("zhlogin222", openid + "--" + name + "===" + profile_image_url);
                        dismissLoading();
                        bindAccount(openid, type);
                    }
                });
                break;
            case "4": //qq
                showLoading(true);
                SharePlatformHelper.loginWithPlatform((Activity) context, SHARE_MEDIA.QQ, new SharePlatformHelper.UserInfoCallback() {
                    @Override
                    public void onUserInfo(String openid, String name, String profile_image_url) {
                        Log.e("zhlogin", openid);
                        dismissLoading();
                        bindAccount(openid, type);
                    }
                });
                break;
        }
    }

    /**
     * The id comes from getUser().getUserId() turned into a string. On success
     * BindingActivity.start is called; this method adds no handling of its own for failure.
     */
    private void bindAccount(String openId, String type) {
        String Id = UserManager.getInstance().getUser().getUserId() + "";
        ApiClient2.api().bindOpenId(CommonParams.appPackageName, CommonParams.timeStamp,
                CommonParams.language, Id, type, openId)
                .compose(RxTransformers.bindActivity((Activity) context))
                .subscribe(new RxCallback((Activity) context) {
                    @Override
                    public void onSuccess(Object response, String message) {
                        BindingActivity.start(context);
                    }
                });
    }

    /**
     * isDismissAble only takes effect when the dialog is first built, and later calls reuse it
     * with that first setting. bindPlatform passes true, so the user can cancel the dialog if no
     * user info ever arrives.
     */
    private void showLoading(boolean isDismissAble) {
        if (progressDialog == null) {
            progressDialog = com.kaopiz.kprogresshud.KProgressHUD.create(context)
                    .setStyle(com.kaopiz.kprogresshud.KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setLabel(context.getString(R.string.loading))
                    .setCancellable(isDismissAble);
        }
        progressDialog.show();
    }

    /**
     * Does nothing if showLoading was never called.
     */
    public void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
