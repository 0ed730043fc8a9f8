/*
 * Assigns WorksListActivity's RecyclerView and SwipeRefreshLayout fields by id from a root view
 * and clears them again on unbind.
 */
package com.gartevan.user.works;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class WorksListActivity_ViewBinding implements Unbinder {
  private WorksListActivity activity;

  @UiThread
  public WorksListActivity_ViewBinding(WorksListActivity target) {
    // With no explicit root, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorksListActivity_ViewBinding(WorksListActivity target, View source) {
    this.activity = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_works_list, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_works_list, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksListActivity target = this.activity;
    // A second unbind throws because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
