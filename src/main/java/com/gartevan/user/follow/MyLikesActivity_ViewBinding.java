/*
 * Binds MyLikesActivity's recycler view, refresh layout and rl by id, either from the window's
 * decor view or from a given view. Each lookup throws if the id is missing or the view has another
 * type. unbind sets the three fields back to null and clears target, so a second call throws
 * IllegalStateException.
 */
package com.gartevan.user.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class MyLikesActivity_ViewBinding implements Unbinder {
  private MyLikesActivity target;

  @UiThread
  public MyLikesActivity_ViewBinding(MyLikesActivity target) {
    // Searches the whole window, so views inside the inflated content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLikesActivity_ViewBinding(MyLikesActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLikesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.srl = null;
    target.rl = null;
  }
}
