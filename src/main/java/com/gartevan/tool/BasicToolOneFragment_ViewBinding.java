/*
 * Butter Knife binding for BasicToolOneFragment. The constructor finds the filter, beauty, joint
 * and clip views in the source view, keeps each one in a field and gives it a debouncing listener
 * that forwards the tapped view to target.click. unbind clears the target, detaches the four
 * listeners and drops the view references. The constructor must run before unbind, and unbind may
 * run only once.
 */
package com.gartevan.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class BasicToolOneFragment_ViewBinding implements Unbinder {
  private BasicToolOneFragment target;

  private View filterView;
  private View beautyView;
  private View jointView;
  private View clipView;


    @UiThread
    public BasicToolOneFragment_ViewBinding(final BasicToolOneFragment target, View source) {
        this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description text names the
    // bound method and is used in that error message.
    view = Utils.findRequiredView(source, R.id.tv_filter, "method 'click'");
        filterView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not open the
        // same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View p0) {
      target.click(p0);
    }
  });
    view = Utils.findRequiredView(source, R.id.tv_beauty, "method 'click'");
        beautyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View p0) {
      target.click(p0);
    }
  });
    view = Utils.findRequiredView(source, R.id.tv_joint, "method 'click'");
        jointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View p0) {
      target.click(p0);
    }
  });
    view = Utils.findRequiredView(source, R.id.tv_clip, "method 'click'");
        clipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View p0) {
      target.click(p0);
    }
  });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws, which is how repeated unbinding is
        // reported.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


    // Removing the listeners releases the anonymous classes that hold target, so the fragment can
    // be collected after unbinding.
    filterView.setOnClickListener(null);
        filterView = null;
    beautyView.setOnClickListener(null);
        beautyView = null;
    jointView.setOnClickListener(null);
        jointView = null;
    clipView.setOnClickListener(null);
        clipView = null;


  }
}
