package com.gartevan.bean;

/**
 * One tile of a local choice grid. Carries only its selection state.
 */
public class BackgroundVideoBean {

    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
