package com.gartevan.bean;

import java.util.List;

/**
 * Beans ledger page (my/getBeansDetail). The list keeps the server's name invitedUserList.
 */
public class BeansDetail {

    private List<InvitedUserListBean> invitedUserList;

    public List<InvitedUserListBean> getInvitedUserList() {
        return invitedUserList;
    }

    /**
     * count is an integer kept as text; callers parse it.
     */
    public static class InvitedUserListBean {

        private String brief;
        private String count;
        private String stamp;

        public String getBrief() {
            return brief;
        }

        public String getCount() {
            return count;
        }

        public String getStamp() {
            return stamp;
        }
    }
}
