/*
 * Fills QueryBackgroundVideoActivity's grid, shoot button and refresh layout from the inflated
 * layout by id, and nulls them again on unbind. The fields can be used only after construction,
 * and a second unbind throws IllegalStateException.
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

public class QueryBackgroundVideoActivity_ViewBinding implements Unbinder {
  private QueryBackgroundVideoActivity target;

  @UiThread
  public QueryBackgroundVideoActivity_ViewBinding(QueryBackgroundVideoActivity target) {
    // Without a given root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryBackgroundVideoActivity_ViewBinding(QueryBackgroundVideoActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the stated class,
    // naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_query_background_video, "field 'mRecyclerView'", RecyclerView.class);
    target.shoot = Utils.findRequiredViewAsType(source, R.id.iv_query_background_shoot, "field 'shoot'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_query_background, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryBackgroundVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.shoot = null;
    target.refreshLayout = null;
  }
}
