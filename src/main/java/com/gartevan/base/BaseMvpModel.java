package com.gartevan.base;

import android.content.Context;

/**
 * Model with the Context it was built with. release() frees what innerRelease frees.
 */
public abstract class BaseMvpModel implements IBase.IModel {

    private Context context;

    public BaseMvpModel(Context context) {
        this.context = context;
    }

    protected Context getContext() {
        return context;
    }

    @Override
    public void release() {
        innerRelease();
    }

    protected abstract void innerRelease();
}
