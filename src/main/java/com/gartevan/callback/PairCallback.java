/*
 * Listener with two logins: one from phone and password fields, one from an openId and access
 * token.
 */
package com.gartevan.callback;

import android.widget.EditText;

public interface PairCallback {
    void loginWithPassword(EditText phoneView, EditText passwordView);

    void loginWithThirdParty(String openId, String accessToken);
}
