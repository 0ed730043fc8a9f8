package com.gartevan.bean;

import java.util.List;

/**
 * Follow list response (my/getFocusList): users recommended to follow, or followed, by type.
 * Entries have the fans list's shape.
 */
public class FocusListDean {

    private List<FansBean.FansListBean> focusList;

    public List<FansBean.FansListBean> getFocusList() {
        return focusList;
    }
}
