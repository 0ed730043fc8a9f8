package com.gartevan.bean;

/**
 * One motion effect button: its view ids, its animation drawable and the effect it starts.
 */
public class TCMotionItem {

    public final int ivID;
    public final int rlSelectID;
    public final int animID;
    public final int effectID;

    public TCMotionItem(int ivID, int rlSelectID, int animID, int effectID) {
        this.ivID = ivID;
        this.rlSelectID = rlSelectID;
        this.animID = animID;
        this.effectID = effectID;
    }
}
