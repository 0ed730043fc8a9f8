/*
 * Event with an int id and a payload; constants name the ids.
 */
package com.gartevan.bean;

public class InfoEvent<T> {
//    id : 1     圖片已上傅完  2 退出
    public static final int UPLOAD_FINISH = 1;
    public static final int QUITLOGIN = 2;
    public static final int CROP_MESSAGE = 3;

    public int id;
    /**
     * Typed Object, not T, so readers must cast the payload themselves.
     */
    public Object obj;

    /**
     * id stays 0, which no constant uses, and obj stays null.
     */
    public InfoEvent() {
    }

    public InfoEvent(int id, T obj) {
        this.id = id;
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "InfoEvent{" +
                "id=" + id +
                ", obj=" + obj +
                '}';
    }
}
