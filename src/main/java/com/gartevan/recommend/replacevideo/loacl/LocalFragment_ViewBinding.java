/*
 * Attaches LocalFragment's RecyclerView and SwipeRefreshLayout fields to views found under a given
 * root view, throwing if either id is missing or the view has the wrong type. unbind sets both
 * fields back to null.
 */
package com.gartevan.recommend.replacevideo.loacl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class LocalFragment_ViewBinding implements Unbinder {
  private LocalFragment target;

  @UiThread
  public LocalFragment_ViewBinding(LocalFragment target, View source) {
    this.target = target;

    target.localRv = Utils.findRequiredViewAsType(source, R.id.local_rv, "field 'localRv'", RecyclerView.class);
    target.localSrl = Utils.findRequiredViewAsType(source, R.id.local_srl, "field 'localSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.localRv = null;
    target.localSrl = null;
  }
}
