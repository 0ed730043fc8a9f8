// Plain stand-in for the Umeng share SDK's entry point (com.umeng.socialize.UMShareAPI): the SDK
// isn't served and no sign-in service (WeChat, QQ, Weibo through Umeng) can be reached, so a
// sign-in answers onError. Only a test's own call (setServiceForTest) makes it answer otherwise.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_INFO = 0;
    private static UMShareAPI instance;
    private static Map<String, String> testUserInfo;

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context.getApplicationContext());
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** For tests only: a non-null profile makes sign-ins return it and shares succeed; null restores "unreachable". */
    public static void setServiceForTest(Map<String, String> userInfo) {
        testUserInfo = userInfo;
    }

    static boolean reachable() {
        return testUserInfo != null;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (reachable()) {
            listener.onComplete(platform, ACTION_GET_INFO, new HashMap<>(testUserInfo));
        } else {
            listener.onError(platform, ACTION_GET_INFO, new IllegalStateException(platform + " sign-in is unavailable: no sign-in service can be reached"));
        }
    }

    /** Nothing waits for a result: no platform app was ever started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
