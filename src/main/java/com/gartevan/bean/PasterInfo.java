package com.gartevan.bean;

import java.util.List;

/**
 * The paster list file, written with Gson and read back as JSON keys "pasterList", "name" and
 * "icon".
 */
public class PasterInfo {

    private List<PasterInfoBean> pasterList;

    public void setPasterList(List<PasterInfoBean> pasterList) {
        this.pasterList = pasterList;
    }

    public static class PasterInfoBean {

        private String name;
        private String icon;

        public void setName(String name) {
            this.name = name;
        }

        public void setIconPath(String iconPath) {
            this.icon = iconPath;
        }
    }
}
