/*
 * Connects EmojVideoFragment's tv, rvWorks and srlWorks fields to views found by id in the given
 * layout, and clears them again on unbind.
 */
package com.gartevan.user.works;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class EmojVideoFragment_ViewBinding implements Unbinder {
  private EmojVideoFragment target;

  @UiThread
  public EmojVideoFragment_ViewBinding(EmojVideoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so the
    // layout must hold all three views.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.rvWorks = Utils.findRequiredViewAsType(source, R.id.rv_works, "field 'rvWorks'", RecyclerView.class);
    target.srlWorks = Utils.findRequiredViewAsType(source, R.id.srl_works, "field 'srlWorks'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojVideoFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws; nulling the fields drops the
    // fragment's view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.rvWorks = null;
    target.srlWorks = null;
  }
}
