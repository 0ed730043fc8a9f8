/*
 * Mutable holder for a name and an integer size; size is also public and can be set directly.
 */
package com.gartevan.network;

public class UploadItem {
    private String name;
    public int size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
