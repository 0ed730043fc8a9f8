/*
 * Wires TuiJianFragment's views from an inflated layout: the RecyclerView and SwipeRefreshLayout
 * are looked up by id, cast and stored in the fragment's fields. unbind clears them. There are no
 * click bindings here.
 */
package com.gartevan.recommend.replacevideo.tj;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class TuiJianFragment_ViewBinding implements Unbinder {
  private TuiJianFragment target;

  @UiThread
  public TuiJianFragment_ViewBinding(TuiJianFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source, and the string names the field in that
    // error.
    target.tuijianRv = Utils.findRequiredViewAsType(source, R.id.tuijian_rv, "field 'tuijianRv'", RecyclerView.class);
    target.tuijianSrl = Utils.findRequiredViewAsType(source, R.id.tuijian_srl, "field 'tuijianSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuiJianFragment target = this.target;
    // unbind may run only once; target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tuijianRv = null;
    target.tuijianSrl = null;
  }
}
