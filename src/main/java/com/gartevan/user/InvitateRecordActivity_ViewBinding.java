package com.gartevan.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

/**
 * Binds the list, refresh layout and empty view by id. Each one is required, so a layout missing
 * any id throws when binding.
 */
public class InvitateRecordActivity_ViewBinding implements Unbinder {
  private InvitateRecordActivity target;

  @UiThread
  public InvitateRecordActivity_ViewBinding(InvitateRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitateRecordActivity_ViewBinding(InvitateRecordActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitateRecordActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.srl = null;
    target.rl = null;
  }
}
