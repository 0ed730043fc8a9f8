package com.gartevan.bean;

/**
 * One tool tile: a drawable resource id and its title.
 */
public class ToolMagazineBean {

    private int imgUrl;
    private String title;

    public int getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public ToolMagazineBean(int imgUrl, String title) {
        this.imgUrl = imgUrl;
        this.title = title;
    }
}
