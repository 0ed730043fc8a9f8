/*
 * Connects ToolFragment's annotated view fields and its click method to the views under a given
 * root view. The constructor looks up each required view and stores it on the fragment. For the
 * four tool buttons it also keeps the view and installs a debouncing listener that forwards to
 * ToolFragment.click. unbind reverses this once: it clears the fragment's view fields, detaches
 * the four listeners and drops its own references.
 */
package com.gartevan.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.youth.banner.Banner;

public class ToolFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    private ToolFragment target;

    /**
     * These four button references are kept only so unbind can remove their listeners.
     */
    private View viewChangeBackground;
    private View viewOneKeyChangeFace;
    private View viewMediaLibrary;
    private View viewOtherTool;

    @UiThread
    public ToolFragment_ViewBinding(ToolFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_tool, "field 'mBanner'", Banner.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_banner, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.mTask = Utils.findRequiredViewAsType(source, R.id.iv_task, "field 'mTask'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_basic_tool, "field 'mViewPager'", ViewPager.class);
        target.mSelectOne = Utils.findRequiredViewAsType(source, R.id.tv_select_one, "field 'mSelectOne'", TextView.class);
        target.mSelectTwo = Utils.findRequiredViewAsType(source, R.id.tv_select_two, "field 'mSelectTwo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_change_background, "method 'click'");
        viewChangeBackground = view;
        // The debouncing listener ignores clicks that follow before its posted re-enable has run,
        // so a fast double tap calls click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_one_key_change_face, "method 'click'");
        viewOneKeyChangeFace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_media_library, "method 'click'");
        viewMediaLibrary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_other_tool, "method 'click'");
        viewOtherTool = view;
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
        ToolFragment target = this.target;
        // A second unbind fails with an exception instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBanner = null;
        target.refreshLayout = null;
        target.mTask = null;
        target.mViewPager = null;
        target.mSelectOne = null;
        target.mSelectTwo = null;

        // Listeners are removed before the references are dropped, so the buttons no longer hold
        // listeners that point back at the fragment.
        viewChangeBackground.setOnClickListener(null);
        viewChangeBackground = null;
        viewOneKeyChangeFace.setOnClickListener(null);
        viewOneKeyChangeFace = null;
        viewMediaLibrary.setOnClickListener(null);
        viewMediaLibrary = null;
        viewOtherTool.setOnClickListener(null);
        viewOtherTool = null;
    }
}
