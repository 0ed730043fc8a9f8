/*
 * Binds SplashActivity's single ViewPager field and clears it again. The one-argument constructor
 * uses the window's decor view as the search root, and unbind nulls the field and throws if it is
 * called a second time.
 */
package com.gartevan.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // Throws at bind time if the layout lacks sp_viewpager or that view is not a ViewPager.
        target.sp_viewpager = Utils.findRequiredViewAsType(source, R.id.sp_viewpager, "field 'sp_viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sp_viewpager = null;
    }
}
