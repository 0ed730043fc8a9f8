/*
 * Connects WorksFragment2's three bound view fields to views in its inflated layout and later
 * clears them. ButterKnife.bind in the fragment's onCreateView creates it, and the fragment keeps
 * it as its Unbinder until onDestroyView.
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

public class WorksFragment2_ViewBinding implements Unbinder {
  private WorksFragment2 target;

  @UiThread
  public WorksFragment2_ViewBinding(WorksFragment2 target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it; a missing view or a wrong type throws,
    // naming the quoted field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_works, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_works, "field 'mRecyclerView'", RecyclerView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksFragment2 target = this.target;
    // A second unbind throws. Otherwise the fields become null, which the fragment's reload checks
    // for.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.tv = null;
  }
}
