/*
 * Holds a device image's name and path, filled through setters; only the path has a getter.
 */
package com.gartevan.bean;

/**
 * One image found on the device.
 */
public class LocalImage {

    private String imageName;
    private String imagePath;

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
