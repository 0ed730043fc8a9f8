/*
 * Connects QueryUploadedVideoActivity's three bound fields to views in its layout and sets them
 * back to null on unbind.
 */
package com.gartevan.tool.change;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class QueryUploadedVideoActivity_ViewBinding implements Unbinder {
  private QueryUploadedVideoActivity target;

  @UiThread
  public QueryUploadedVideoActivity_ViewBinding(QueryUploadedVideoActivity target) {
    // With no root given, the lookup searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryUploadedVideoActivity_ViewBinding(QueryUploadedVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_query_uploaded_video, "field 'mRecyclerView'", RecyclerView.class);
    target.shoot = Utils.findRequiredViewAsType(source, R.id.iv_query_uploaded_shoot, "field 'shoot'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_query_uploaded, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryUploadedVideoActivity target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.shoot = null;
    target.refreshLayout = null;
  }
}
