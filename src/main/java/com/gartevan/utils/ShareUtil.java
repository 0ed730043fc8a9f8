package com.gartevan.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web link through the share SDK; the listener hears how the share ended.
 */
public class ShareUtil {

    public static void shareWeb(Activity activity, String title, String url, SHARE_MEDIA platform, UMShareListener listener) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        new ShareAction(activity).withMedia(web).setPlatform(platform).setCallback(listener).share();
    }
}
