package com.gartevan.bean;

import java.util.List;

/**
 * Sign-in days of one month (my/getSignInHistory).
 */
public class SignInBean {

    private List<SignInHistoryBean> signInHistory;

    public List<SignInHistoryBean> getSignInHistory() {
        return signInHistory;
    }

    /**
     * date is yyyy-MM-dd.
     */
    public static class SignInHistoryBean {

        private String date;

        public String getDate() {
            return date;
        }
    }
}
