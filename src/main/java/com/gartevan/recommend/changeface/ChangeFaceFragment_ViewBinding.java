/*
 * Fills ChangeFaceFragment's RecyclerView and SwipeRefreshLayout fields from the inflated layout
 * by id; ButterKnife's Utils throws if a view is missing or has another type. unbind clears both
 * fields again.
 */
package com.gartevan.recommend.changeface;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class ChangeFaceFragment_ViewBinding implements Unbinder {
  private ChangeFaceFragment target;

  @UiThread
  public ChangeFaceFragment_ViewBinding(ChangeFaceFragment target, View source) {
    this.target = target;

    target.changeFaceRv = Utils.findRequiredViewAsType(source, R.id.change_face_rv, "field 'changeFaceRv'", RecyclerView.class);
    target.changeFaceSrl = Utils.findRequiredViewAsType(source, R.id.change_face_srl, "field 'changeFaceSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeFaceFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeFaceRv = null;
    target.changeFaceSrl = null;
  }
}
