package com.gartevan.bean;

/**
 * A user's profile (my/getUserDetailInfo).
 */
public class UserInfoBean {

    private String returnCode;
    private String returnMessage;
    private UserDetailInfoBean userDetailInfo;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public UserDetailInfoBean getUserDetailInfo() {
        return userDetailInfo;
    }

    /**
     * The stored profile's fields, plus focusStatus: "true" when the viewer follows this user.
     */
    public static class UserDetailInfoBean extends com.gartevan.bean.UserDetailInfoBean {

        private String focusStatus;

        public String getFocusStatus() {
            return focusStatus;
        }
    }
}
