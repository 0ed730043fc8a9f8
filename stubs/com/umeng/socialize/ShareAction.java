// Plain stand-in for the Umeng share SDK's share request (com.umeng.socialize.ShareAction): the SDK
// isn't served and no share service can be reached, so share() answers onError. Only a test's own
// call (UMShareAPI.setServiceForTest) makes it answer onResult.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.utils.ContextUtil;

public class ShareAction {
    private BaseMediaObject media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        ContextUtil.setContext(activity.getApplicationContext());
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback == null) return;
        callback.onStart(platform);
        if (UMShareAPI.reachable()) {
            callback.onResult(platform);
        } else {
            callback.onError(platform, new IllegalStateException(platform + " share is unavailable: no share service can be reached"));
        }
    }
}
