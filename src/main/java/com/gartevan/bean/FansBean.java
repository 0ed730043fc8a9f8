package com.gartevan.bean;

import java.util.List;

/**
 * Fans page (my/getFansList).
 */
public class FansBean {

    private List<FansListBean> fansList;

    public List<FansListBean> getFansList() {
        return fansList;
    }

    /**
     * One user of the list, as a row shows them.
     */
    public static class FansListBean {
        private String userName;
        private String avatarUrl;
        private String sign;

        public String getUserName() {
            return userName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getSign() {
            return sign;
        }
    }
}
