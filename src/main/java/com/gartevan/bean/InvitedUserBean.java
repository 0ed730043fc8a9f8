package com.gartevan.bean;

import java.util.List;

/**
 * Users invited by the current user (my/getInvitedUserList).
 */
public class InvitedUserBean {

    private List<InvitedUserListBean> invitedUserList;

    public List<InvitedUserListBean> getInvitedUserList() {
        return invitedUserList;
    }

    /**
     * avatarUrl is relative to the media host.
     */
    public static class InvitedUserListBean {

        private String avatarUrl;
        private String otherUserName;
        private String stamp;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getOtherUserName() {
            return otherUserName;
        }

        public String getStamp() {
            return stamp;
        }
    }
}
