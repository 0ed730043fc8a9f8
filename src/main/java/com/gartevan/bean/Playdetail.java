/*
 * Models the script detail response: a status code, a message and a list of scripts. Each script
 * has a title, an author name and avatar, a view count, a price, a purchase flag, a script address
 * and attachments. All fields have only getters, so values come solely from JSON mapping by field
 * name.
 */
package com.gartevan.bean;

import java.util.List;

/**
 * Script detail list (material/getUserMaterialVideoPCList).
 */
public class Playdetail {

    private String returnCode;
    private String returnMessage;
    private List<UserMaterialVideoListBean> userMaterialVideoList;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public List<UserMaterialVideoListBean> getUserMaterialVideoList() {
        return userMaterialVideoList;
    }

    /**
     * videoUrl points at the script text. attachmentUrlList is comma-separated.
     */
    public static class UserMaterialVideoListBean {

        private String title;
        private String userName;
        private String view;
        private String price;
        private String avataUrl;
        private String videoUrl;
        /**
         * A flag kept as text, as sent; its values are not checked here.
         */
        private String ifBuy;
        /**
         * A single string, not a list, so each address has to be split out on the commas.
         */
        private String attachmentUrlList;

        public String getTitle() {
            return title;
        }

        public String getUserName() {
            return userName;
        }

        public String getView() {
            return view;
        }

        public String getPrice() {
            return price;
        }

        public String getAvataUrl() {
            return avataUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getIfBuy() {
            return ifBuy;
        }

        public String getAttachmentUrlList() {
            return attachmentUrlList;
        }
    }
}
