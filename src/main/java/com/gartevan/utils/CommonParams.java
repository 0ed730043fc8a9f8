/*
 * Shared request parameters held in static fields that are set once, when the class is first
 * loaded.
 */
package com.gartevan.utils;

import com.gartevan.base.BaseApplication;

public class CommonParams {
    //通用参数
    //应用包名
    public static String appPackageName = BaseApplication.getApplication().getPackageName();
    /**
     * Computed once at class load, so every later request reuses this same value rather than the
     * current time.
     */
    public static String timeStamp = TimeUtil2.currentDateTime();
    //语言
    public static String language = "zh_CN";
    public static String clientType = "1";
    /**
     * These aliases copy values at class load; reassigning appPackageName or language later does
     * not change them.
     */
    public static String appId = appPackageName, APP_ID = appPackageName;
    public static String TIME_STAMP = timeStamp;
    public static String langId = language, LANG_ID = language;
}
