/*
 * Implements ActionCallback by storing the given context and VipListCallback at construction;
 * onTrigger, its only callback, has an empty body.
 */
package com.gartevan.presenter;

import android.content.Context;

import com.gartevan.callback.ActionCallback;
import com.gartevan.callback.VipListCallback;

public class CallbackPresenter implements ActionCallback {

    private Context context;
    private VipListCallback listener;


    public CallbackPresenter(Context context, VipListCallback callback) {
        this.context =  context;
        this.listener = callback;
    }

    @Override
    public void onTrigger() {
    }

}
