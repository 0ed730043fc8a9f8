// Stand-in for the Umeng share SDK's context holder (com.umeng.socialize.utils.ContextUtil, a() as
// the SDK's cache classes call it): the SDK isn't served. UMShareAPI, ShareAction and UMImage set it.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    /** The application context last handed to the share classes. */
    public static Context a() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
