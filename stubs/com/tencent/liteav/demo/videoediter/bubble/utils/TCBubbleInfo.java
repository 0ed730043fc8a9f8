// Stand-in for the video SDK demo's caption bubble style: icon, bubble picture, its size, the text area and text size.
package com.tencent.liteav.demo.videoediter.bubble.utils;

public class TCBubbleInfo {
    private String iconPath;
    private String bubblePath;
    private int width, height;
    private int defaultSize;
    private float left, top, right, bottom;

    public String getIconPath() { return iconPath; }
    public void setIconPath(String iconPath) { this.iconPath = iconPath; }
    public String getBubblePath() { return bubblePath; }
    public void setBubblePath(String bubblePath) { this.bubblePath = bubblePath; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    /** Text size in pixels of the bubble picture. */
    public int getDefaultSize() { return defaultSize; }
    public void setDefaultSize(int defaultSize) { this.defaultSize = defaultSize; }

    /** The text area inside the bubble picture, in its pixels. */
    public void setRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float[] getRect() { return new float[]{left, top, right, bottom}; }
}
