package com.gartevan.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets getContentView() as the layout (0 means none), binds the views and calls init().
 */
public abstract class BaseMvpActivity extends AppCompatActivity {

    protected static final String TAG = "BaseMvpActivity";

    /**
     * Built and shown by subclasses; dismissed here when the screen goes away.
     */
    protected Dialog mLoadingDialog;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getContentView();
        if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }
        init();
    }

    @Override
    protected void onDestroy() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    protected abstract int getContentView();

    protected abstract void init();
}
