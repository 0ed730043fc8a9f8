/*
 * Listener with one method, loadSignInHistory, which takes the month as a string.
 */
package com.gartevan.callback;

public interface StringCallback {
    void loadSignInHistory(String month);
}
