/*
 * Holds the details shown for one video: view and like counts, price, owner name and id, cover and
 * audio addresses, a purchase marker, plus its own return code and message. Every value is a
 * String and every field has a plain getter and setter with no parsing or checks. The class does
 * not extend Response, so it keeps its own copies of the code and message.
 */
package com.gartevan.bean;

public class VideoViewBean {
    /**
     * Counts and price are Strings, so any arithmetic or comparison needs parsing first, and a
     * non-numeric value would only fail at that point.
     */
    private String viewCount;//视频浏览数量
    private String likeNumber;//点赞数量
    private String price;
    private String userName;
    private String coverUrl;//封面
    /**
     * Purchase marker kept as text; its accepted values are not defined here.
     */
    private String ifBuy;
    /**
     * These mirror Response's fields but, unlike there, have setters.
     */
    private String returnCode;
    private String returnMessage;
    private String sellerUserId;//视频拥有者
    private String audioUrl;//音频地址

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getIfBuy() {
        return ifBuy;
    }

    public void setIfBuy(String ifBuy) {
        this.ifBuy = ifBuy;
    }

    public String getSellerUserId() {
        return sellerUserId;
    }

    public void setSellerUserId(String sellerUserId) {
        this.sellerUserId = sellerUserId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getLikeNumber() {
        return likeNumber;
    }

    public void setLikeNumber(String likeNumber) {
        this.likeNumber = likeNumber;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Prints all ten fields, each value quoted, starting with the return code and message; a
        // null field prints as null inside the quotes.
        return "VideoViewBean{" +
                "returnCode='" + returnCode + '\'' +
                ", returnMessage='" + returnMessage + '\'' +
                ", viewCount='" + viewCount + '\'' +
                ", likeNumber='" + likeNumber + '\'' +
                ", price='" + price + '\'' +
                ", userName='" + userName + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", ifBuy='" + ifBuy + '\'' +
                ", sellerUserId='" + sellerUserId + '\'' +
                ", audioUrl='" + audioUrl + '\'' +
                '}';
    }
}
