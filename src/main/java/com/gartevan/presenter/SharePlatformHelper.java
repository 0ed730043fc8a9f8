package com.gartevan.presenter;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Stateless static helper around UMShareAPI for third-party login.
 */
public class SharePlatformHelper {
    public static final String LOG_TAG = "UMSharePlatform";

    public interface UserInfoCallback {
        void onUserInfo(String openid, String userName, String iconurl);
    }

    /**
     * 使用 三方平台进行登陆获取用户信息
     *
     * @param activity
     * @param platform
     */
    public static void loginWithPlatform(Activity activity, SHARE_MEDIA platform, UserInfoCallback callback) {

        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        umShareAPI.getPlatformInfo(activity, platform, new UMAuthListener() {

            /**
             * @desc 授权开始的回调
             * @param platform 平台名称
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Log.e(LOG_TAG, "onStart授权开始: ");
            }

            /**
             * @desc 授权成功的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             * @param data 用户资料返回
             */
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                // Only the keys are logged; values may hold access tokens
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    String key = entry.getKey();
                    System.out.println(key);
                    Log.e(LOG_TAG, key);
                }
                // Each value is null when the platform omits that key, because Map.get returns
                // null. The callback must be non-null.
                callback.onUserInfo(data.get("uid"), data.get("name"), data.get("iconurl"));
                Log.e(LOG_TAG, "onComplete授权成功: ");
            }

            /**
             * @desc 授权失败的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.e(LOG_TAG, "onError授权异常: ");
            }

            /**
             * @desc 授权取消的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             */
            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.e(LOG_TAG, "onCancel授权取消: ");
            }
        });

    }

}
