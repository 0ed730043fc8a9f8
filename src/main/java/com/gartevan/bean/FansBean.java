package com.gartevan.bean;

import java.util.List;

/**
 * Fans page (my/getFansList).
 */
public class FansBean {

    private List<FansListBean> fansList;

    public List<FansListBean> getFansList() {
        return fansList;
    }

    /**
     * No caller reads a member of an entry, so it declares none.
     */
    public static class FansListBean {
    }
}
