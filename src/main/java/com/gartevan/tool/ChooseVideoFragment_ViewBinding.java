/*
 * Connects ChooseVideoFragment's layout to its fields and click handler. The constructor finds the
 * grid and root views by id, stores them on the target and routes taps on the back and next-step
 * views to target.click. unbind clears the fields and listeners and may run only once per binding.
 */
package com.gartevan.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class ChooseVideoFragment_ViewBinding implements Unbinder {
  private ChooseVideoFragment target;

  private View backView;

  private View nextStepView;

  @UiThread
  public ChooseVideoFragment_ViewBinding(final ChooseVideoFragment target, View source) {
    this.target = target;

    View view;
    // The quoted name appears in the error raised when the view is missing or of the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fragment_choose_video, "field 'mRecyclerView'", RecyclerView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.fl_root_choose_video, "field 'mRootView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_change_background, "method 'click'");
    backView = view;
    // The debouncing listener collapses rapid repeated taps into one call to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'click'");
    nextStepView = view;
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
    ChooseVideoFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRootView = null;

    backView.setOnClickListener(null);
    backView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
