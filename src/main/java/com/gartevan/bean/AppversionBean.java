package com.gartevan.bean;

/**
 * App version check response (version/getAppVersion). forceFlag is "true" or "false" as text.
 */
public class AppversionBean {

    private String returnCode;
    private String forceFlag;
    private String downloadUrl;

    public String getReturnCode() {
        return returnCode;
    }

    public String getForceFlag() {
        return forceFlag;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
