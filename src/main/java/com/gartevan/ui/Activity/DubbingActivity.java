/*
 * Implements the MvpActivity and PasswordContract.View2 callbacks with empty bodies.
 * getContentView returns 0. getContext returns null, and createPresenter also returns null by
 * delegating to getPresenter2.
 */
package com.gartevan.ui.Activity;

import android.content.Context;

import com.gartevan.base.IBase;
import com.gartevan.base.MvpActivity;
import com.gartevan.contract.PasswordContract;
import com.gartevan.mvp.presenter.AccountPresenter;

public class DubbingActivity extends MvpActivity implements PasswordContract.View2 {


    @Override
    protected void init() {

    }

    @Override
    public void showLoading(boolean flag) {

    }

    @Override
    public void showError(String msg, String error) {

    }

    @Override
    public void release() {

    }

    @Override
    public void checkPermissionsSuccessful(String... permissions) {

    }

    @Override
    protected int getContentView() {
        return 0;
    }

    public AccountPresenter getPresenter2() {
        return null;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public IBase.IPresenter createPresenter() {
        return getPresenter2();
    }
}
