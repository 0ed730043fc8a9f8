/*
 * Connects ChartletSelectActivity's annotated view fields and its back-click handler to views
 * found by id under a source view, and undoes this on unbind. Each lookup throws if the id is
 * absent or the view has the wrong type. The back view is kept so unbind can detach its listener.
 */
package com.gartevan.recommend.chartlet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

/**
 * ChartletSelectActivity's ViewBinding
 */

public class ChartletSelectActivity_ViewBinding implements Unbinder {
    private ChartletSelectActivity target;

    private View charletBackView;

    @UiThread
    public ChartletSelectActivity_ViewBinding(ChartletSelectActivity target) {
        // The one-argument form searches the whole window, starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChartletSelectActivity_ViewBinding(final ChartletSelectActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.charlet_back_img, "field 'charletBackImg' and method 'onViewClicked'");
        target.charletBackImg = Utils.castView(view, R.id.charlet_back_img, "field 'charletBackImg'", ImageView.class);
        // Held separately so unbind can remove the click listener even after the target's field is
        // cleared.
        charletBackView = view;
        // The debouncing listener ignores taps that arrive too close together, so a quick double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.charletStl = Utils.findRequiredViewAsType(source, R.id.charlet_stl, "field 'charletStl'", TabLayout.class);
        target.charletVp = Utils.findRequiredViewAsType(source, R.id.charlet_vp, "field 'charletVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChartletSelectActivity target = this.target;
        // A second unbind throws rather than passing silently, because the first call nulls
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.charletBackImg = null;
        target.charletStl = null;
        target.charletVp = null;

        // Detaching the listener drops its reference to the target activity.
        charletBackView.setOnClickListener(null);
        charletBackView = null;
    }
}
