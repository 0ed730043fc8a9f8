/*
 * Holds a return code and message, page and lines values kept as Strings, and a list of video item
 * records. Each item is a nested Serializable class of Strings plus an int price, so single items
 * can go through Java serialization, while the outer holder, which does not implement
 * Serializable, cannot. Getters return the held references and setters store what they are given,
 * with no copying or checks.
 */
package com.gartevan.bean;

import java.io.Serializable;
import java.util.List;

public class HomepageVideoListBean{

    /**
     * Message paired with returnCode; both are plain Strings, and this bean does not interpret
     * either.
     */
    private String returnMessage;
    private String returnCode;
    /**
     * Both page and lines are Strings, so any numeric use needs parsing by the caller.
     */
    private String page;
    private String lines;
    /**
     * Null until setHomePageVideoList is called; nothing here substitutes an empty list.
     */
    private List<homePageVideoListBean> homePageVideoList;

    public String getReturnMessage() {
        return returnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public List<homePageVideoListBean> getHomePageVideoList() {
        // Returns the stored list itself, so changes to it change this bean.
        return homePageVideoList;
    }

    public void setHomePageVideoList(List<homePageVideoListBean> homePageVideoList) {
        // Stores the caller's list reference, so later edits to that list show through the getter.
        this.homePageVideoList = homePageVideoList;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLines() {
        return lines;
    }

    public void setLines(String lines) {
        this.lines = lines;
    }

    /**
     * Serializable item record whose fields are all Strings or an int, so default serialization
     * covers them all.
     */
    public static class homePageVideoListBean implements Serializable {

        private String coverUrl;
        private String videoUserName;
        /**
         * Stored as a String, not a boolean, and not converted here.
         */
        private String ifBuy;
        private String videoUserId;
        private String videoTags;
        private String filesUrl;
        private String classId;
        private String sequence;//序号
        private String videoId;
        private String title;
        private String gifUrl;
        private String videoUrl;
        private String materialId;
        private String scriptPreview;
        /**
         * A primitive int, so it reads 0 when never set.
         */
        private int price;

        public String getMaterialId() {
            return materialId;
        }

        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        public String getScriptPreview() {
            return scriptPreview;
        }

        public void setScriptPreview(String scriptPreview) {
            this.scriptPreview = scriptPreview;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getVideoUserName() {
            return videoUserName;
        }

        public void setVideoUserName(String videoUserName) {
            this.videoUserName = videoUserName;
        }

        public String getIfBuy() {
            return ifBuy;
        }

        public void setIfBuy(String ifBuy) {
            this.ifBuy = ifBuy;
        }
        public String getVideoUserId() {
            return videoUserId;
        }

        public void setVideoUserId(String videoUserId) {
            this.videoUserId = videoUserId;
        }

        public String getVideoTags() {
            return videoTags;
        }

        public void setVideoTags(String videoTags) {
            this.videoTags = videoTags;
        }

        public String getFilesUrl() {
            return filesUrl;
        }

        public void setFilesUrl(String filesUrl) {
            this.filesUrl = filesUrl;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getSequence() {
            return sequence;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGifUrl() {
            return gifUrl;
        }

        public void setGifUrl(String gifUrl) {
            this.gifUrl = gifUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        @Override
        public String toString() {
            // Includes only sequence, videoId, title, gifUrl, videoUrl, classId and filesUrl; the
            // cover, user, tag, purchase, material, preview and price fields are left out.
            return "homePageVideoListBean{" +
                    "sequence='" + sequence + '\'' +
                    ", videoId='" + videoId + '\'' +
                    ", title='" + title + '\'' +
                    ", gifUrl='" + gifUrl + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", classId='" + classId + '\'' +
                    ", filesUrl='" + filesUrl + '\'' +
                    '}';
        }
    }
}
