/*
 * Connects BgMyMaterialFragment's myLl, myRv and mySrl fields to the views with ids my_ll, my_rv
 * and my_srl inside the given source view; unbind clears them again.
 */
package com.gartevan.recommend.changebackground.bgmaterial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class BgMyMaterialFragment_ViewBinding implements Unbinder {
    private BgMyMaterialFragment target;

    @UiThread
    public BgMyMaterialFragment_ViewBinding(BgMyMaterialFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if a view is missing or
        // has another type.
        target.myLl = Utils.findRequiredViewAsType(source, R.id.my_ll, "field 'myLl'", LinearLayout.class);
        target.myRv = Utils.findRequiredViewAsType(source, R.id.my_rv, "field 'myRv'", RecyclerView.class);
        target.mySrl = Utils.findRequiredViewAsType(source, R.id.my_srl, "field 'mySrl'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BgMyMaterialFragment target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.myLl = null;
        target.myRv = null;
        target.mySrl = null;
    }
}
