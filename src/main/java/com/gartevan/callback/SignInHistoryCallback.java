/*
 * Listener given a list of SignInBean.SignInHistoryBean entries for the days to show.
 */
package com.gartevan.callback;

import com.gartevan.bean.SignInBean;

import java.util.List;

public interface SignInHistoryCallback {
    void showSignInHistory(List<SignInBean.SignInHistoryBean> signInDays);
}
