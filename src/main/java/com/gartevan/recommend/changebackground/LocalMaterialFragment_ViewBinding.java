/*
 * Looks up the fragment's RecyclerView and SwipeRefreshLayout inside the given root view and
 * assigns them. unbind nulls both fields and throws IllegalStateException on a second call.
 */
package com.gartevan.recommend.changebackground;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class LocalMaterialFragment_ViewBinding implements Unbinder {
  private LocalMaterialFragment target;

  @UiThread
  public LocalMaterialFragment_ViewBinding(LocalMaterialFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // layout must contain both ids with these types.
    target.localRv = Utils.findRequiredViewAsType(source, R.id.local_rv, "field 'localRv'", RecyclerView.class);
    target.localSrl = Utils.findRequiredViewAsType(source, R.id.local_srl, "field 'localSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMaterialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.localRv = null;
    target.localSrl = null;
  }
}
