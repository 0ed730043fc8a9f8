/*
 * Models the banner list response. Each entry has an image address and a name, both read-only and
 * filled from JSON by field name.
 */
package com.gartevan.bean;

import java.util.List;

/**
 * Banner list (index/banner).
 */
public class ToolBannerBean {

    private List<BannerListBean> bannerList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public static class BannerListBean {

        private String bannerImage;
        private String bannerName;

        public String getBannerImage() {
            return bannerImage;
        }

        public String getBannerName() {
            return bannerName;
        }
    }
}
