/*
 * Models the role list response: each entry has a numeric role id and a face image address, both
 * read-only and filled from JSON by field name.
 */
package com.gartevan.bean;

import java.util.List;

/**
 * Faces found in a video (video/roleList).
 */
public class RoleBean {

    private List<RoleListBean> roleList;

    public List<RoleListBean> getRoleList() {
        return roleList;
    }

    public static class RoleListBean {

        private int roleId;
        private String faceUrl;

        public int getRoleId() {
            return roleId;
        }

        public String getFaceUrl() {
            return faceUrl;
        }
    }
}
