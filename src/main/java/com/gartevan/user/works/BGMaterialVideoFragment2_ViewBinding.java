/*
 * Connects BGMaterialVideoFragment2 to its layout. The constructor finds tv, rv_works and
 * srl_works in the given root view and writes them into the fragment's fields, and it fails if a
 * view is missing or has another type. unbind nulls those fields and the target, so it can run
 * only once per binding.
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

public class BGMaterialVideoFragment2_ViewBinding implements Unbinder {
  private BGMaterialVideoFragment2 target;

  @UiThread
  public BGMaterialVideoFragment2_ViewBinding(BGMaterialVideoFragment2 target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.rvWorks = Utils.findRequiredViewAsType(source, R.id.rv_works, "field 'rvWorks'", RecyclerView.class);
    target.srlWorks = Utils.findRequiredViewAsType(source, R.id.srl_works, "field 'srlWorks'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BGMaterialVideoFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail the check above with
    // IllegalStateException.
    this.target = null;

    target.tv = null;
    target.rvWorks = null;
    target.srlWorks = null;
  }
}
