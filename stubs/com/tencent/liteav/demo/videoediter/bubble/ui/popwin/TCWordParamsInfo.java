// Stand-in for the video SDK demo's caption style choice: bubble style, its place in the list and the text colour.
package com.tencent.liteav.demo.videoediter.bubble.ui.popwin;

import android.graphics.Color;

import com.tencent.liteav.demo.videoediter.bubble.utils.TCBubbleInfo;

public class TCWordParamsInfo {
    private int bubblePos;
    /** No bubble picture until one is chosen. */
    private TCBubbleInfo bubbleInfo = new TCBubbleInfo();
    private int textColor = Color.WHITE;
    private String txt;

    public int getBubblePos() { return bubblePos; }
    public void setBubblePos(int bubblePos) { this.bubblePos = bubblePos; }
    public TCBubbleInfo getBubbleInfo() { return bubbleInfo; }
    public void setBubbleInfo(TCBubbleInfo bubbleInfo) { this.bubbleInfo = bubbleInfo; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public String getTxt() { return txt; }

    @Override
    public String toString() {
        return "TCWordParamsInfo{bubblePos=" + bubblePos + ", textColor=#" + Integer.toHexString(textColor)
                + ", bubble=" + (bubbleInfo != null ? bubbleInfo.getBubblePath() : null) + "}";
    }
}
