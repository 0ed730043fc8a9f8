/*
 * Binds MainActivity's shoot button, pager and tab bar by view id when constructed, and clears
 * those fields in unbind.
 */
package com.gartevan.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.gartevan.R;
import com.gartevan.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // With only the activity given, lookups start from the window's decor view, so
        // setContentView or an equivalent must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Throws if a view id is missing from the layout or has the wrong type, rather than
        // leaving a null field.
        target.mShoot = Utils.findRequiredViewAsType(source, R.id.iv_shoot, "field 'mShoot'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'mViewPager'", NoScrollViewPager.class);
        target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.ctl_bottom_bar, "field 'mCommonTabLayout'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShoot = null;
        target.mViewPager = null;
        target.mCommonTabLayout = null;
    }
}
