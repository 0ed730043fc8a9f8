/*
 * Binds MaterialVideoFragment2's refreshLayout, mRecyclerView and tv to the views with ids
 * srl_works, rv_works and tv inside a root view, and clears them again in unbind.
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

public class MaterialVideoFragment2_ViewBinding implements Unbinder {
  private MaterialVideoFragment2 target;

  /**
   * findRequiredViewAsType throws when an id is missing or the view has another type.
   */
  @UiThread
  public MaterialVideoFragment2_ViewBinding(MaterialVideoFragment2 target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_works, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_works, "field 'mRecyclerView'", RecyclerView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  /**
   * Clearing target first makes a second call throw; afterwards refreshLayout is null, which the
   * fragment checks before touching views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MaterialVideoFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.tv = null;
  }
}
