package com.gartevan.bean;

/**
 * Avatar or home background upload response: the public URL of the stored image.
 */
public class AvatarBean {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
