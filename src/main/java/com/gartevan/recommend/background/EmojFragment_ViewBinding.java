/*
 * Connects EmojFragment's two view fields to views in an inflated layout and disconnects them
 * again. The constructor looks up each view by id and expected type and fails if either is absent;
 * unbind nulls both fields and clears its own target reference.
 */
package com.gartevan.recommend.background;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class EmojFragment_ViewBinding implements Unbinder {
  private EmojFragment target;

  @UiThread
  public EmojFragment_ViewBinding(EmojFragment target, View source) {
    this.target = target;

    target.backgroundRv = Utils.findRequiredViewAsType(source, R.id.background_rv, "field 'backgroundRv'", RecyclerView.class);
    target.backgroundSrl = Utils.findRequiredViewAsType(source, R.id.background_srl, "field 'backgroundSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundRv = null;
    target.backgroundSrl = null;
  }
}
