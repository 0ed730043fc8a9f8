/*
 * Looks up the tab strip, pager and balance text for BeanDetailedActivity, and clears them again
 * in unbind. No listeners are registered.
 */
package com.gartevan.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class BeanDetailedActivity_ViewBinding implements Unbinder {
  private BeanDetailedActivity target;

  @UiThread
  public BeanDetailedActivity_ViewBinding(BeanDetailedActivity target) {
    // The one-argument form searches the activity's whole decor view, so it can only find views
    // already attached to the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeanDetailedActivity_ViewBinding(BeanDetailedActivity target, View source) {
    this.target = target;

    target.recommendStl = Utils.findRequiredViewAsType(source, R.id.recommend_stl, "field 'recommendStl'", TabLayout.class);
    target.recommendVp = Utils.findRequiredViewAsType(source, R.id.recommend_vp, "field 'recommendVp'", ViewPager.class);
    target.tvBeans = Utils.findRequiredViewAsType(source, R.id.tv_beans, "field 'tvBeans'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeanDetailedActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendStl = null;
    target.recommendVp = null;
    target.tvBeans = null;
  }
}
