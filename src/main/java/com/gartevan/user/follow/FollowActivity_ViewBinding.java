/*
 * Binds FollowActivity's TabLayout and ViewPager by id. The one-argument constructor searches the
 * window's decor view, and the other searches a given view. A lookup throws if a view is missing
 * or has another type, and unbind clears both fields and throws if it is called twice.
 */
package com.gartevan.user.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class FollowActivity_ViewBinding implements Unbinder {
  private FollowActivity target;

  @UiThread
  public FollowActivity_ViewBinding(FollowActivity target) {
    // The decor view holds the whole window, so views from the content layout are found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowActivity_ViewBinding(FollowActivity target, View source) {
    this.target = target;

    target.recommendStl = Utils.findRequiredViewAsType(source, R.id.recommend_stl, "field 'recommendStl'", TabLayout.class);
    target.recommendVp = Utils.findRequiredViewAsType(source, R.id.recommend_vp, "field 'recommendVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendStl = null;
    target.recommendVp = null;
  }
}
