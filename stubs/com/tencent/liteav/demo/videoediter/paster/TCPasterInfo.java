// Stand-in for the video SDK demo's sticker list entry (name, icon, static or animated).
package com.tencent.liteav.demo.videoediter.paster;

public class TCPasterInfo {
    private String name;
    private String iconPath;
    private int pasterType;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconPath() { return iconPath; }
    public void setIconPath(String iconPath) { this.iconPath = iconPath; }
    /** PasterOperationView.TYPE_CHILD_VIEW_PASTER or TYPE_CHILD_VIEW_ANIMATED_PASTER. */
    public int getPasterType() { return pasterType; }
    public void setPasterType(int pasterType) { this.pasterType = pasterType; }
}
