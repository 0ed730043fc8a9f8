/*
 * Connects SelectVideoActivity's bound fields and click method to views. The constructor finds the
 * tab strip and pager, assigns them to the target, and puts debouncing listeners on the back icon
 * and the next-step text that call target.click. unbind nulls the fields and removes those
 * listeners; a second call throws.
 */
package com.gartevan.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.gartevan.R;

public class SelectVideoActivity_ViewBinding implements Unbinder {
    private SelectVideoActivity target;

    /**
     * Kept so that unbind can detach the listeners it installed.
     */
    private View viewChooseVideoBack;
    private View viewNextStep;

    @UiThread
    public SelectVideoActivity_ViewBinding(SelectVideoActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set. ButterKnife.bind(this) in onCreate runs after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectVideoActivity_ViewBinding(final SelectVideoActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has a different type. The quoted text names the
        // field in that error.
        target.tabLayout_10 = Utils.findRequiredViewAsType(source, R.id.tl_10, "field 'tabLayout_10'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_select_video, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_choose_video_back, "method 'click'");
        viewChooseVideoBack = view;
        // The debouncing listener drops rapid repeat taps, so a double tap on next step is not
        // handled twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'click'");
        viewNextStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectVideoActivity target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout_10 = null;
        target.mViewPager = null;

        // Removing the listeners stops the views from keeping the activity reachable through
        // target.click.
        viewChooseVideoBack.setOnClickListener(null);
        viewChooseVideoBack = null;
        viewNextStep.setOnClickListener(null);
        viewNextStep = null;
    }
}
