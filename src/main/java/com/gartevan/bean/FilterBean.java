/*
 * Mutable set of filter parameters, each with a getter and setter. Several defaults are read when
 * an instance is constructed: the current user id from UserManager, and the timestamp and app id
 * from CommonParams. Later changes to those sources therefore do not reach an instance that
 * already exists.
 */
package com.gartevan.bean;

import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;

/**
 * 筛选bean
 */
public class FilterBean {
    /**
     * Reads the user id through the UserManager singleton once, at construction.
     */
    private String userId=UserManager.getInstance().getUserIdString();
    /**
     * The only field with no default, so it stays null until setTitle is called.
     */
    private String title;
    private String videoTags="作品";
    private String langID="zh_CN";
    /**
     * Initialised from CommonParams.timeStamp, not from a clock.
     */
    private String timeStamp= CommonParams.timeStamp;
    private boolean pushFlag=false;
    /**
     * An empty string by default, not null.
     */
    private String videoId="";
    /**
     * Copied at construction, like timeStamp; reassigning CommonParams.appPackageName later leaves
     * this value unchanged.
     */
    private String appID= CommonParams.appPackageName;
    private String worksClass="filer";

    public String getUserId() {
        return userId;
    }

//    userId	用户ID
    public void setUserId(String userId) {
        this.userId = userId;
    }
//  videoTags	视频标签
    public String getVideoTags() {
        return videoTags;
    }

    public void setVideoTags(String videoTags) {
        this.videoTags = videoTags;
    }
//    langID	语言标识符
    public String getLangID() {
        return langID;
    }

    public void setLangID(String langID) {
        this.langID = langID;
    }
//    timeStamp	时间戳
    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
    //    pushFlag	通知
    public boolean isPushFlag() {
        return pushFlag;
    }

    public void setPushFlag(boolean pushFlag) {
        this.pushFlag = pushFlag;
    }

    public String getVideoId() {
        return videoId;
    }

//    videoId	视频id
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    //    appID	包名或APP ID
    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getWorksClass() {
        return worksClass;
    }

    public void setWorksClass(String worksClass) {
        this.worksClass = worksClass;
    }
}
