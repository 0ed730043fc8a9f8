/*
 * Lets a view return its current Activity as whatever Activity subtype the caller picks.
 */
package com.gartevan.base;

import android.app.Activity;

public interface IBaseXView {
    /**
     * 获取当前Activity
     */
    <T extends Activity> T getSelActivity();
}
