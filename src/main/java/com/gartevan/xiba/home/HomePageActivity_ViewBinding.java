/*
 * Connects HomePageActivity's bound fields and its click handler to views found under a given
 * root. The one-argument constructor uses the window's decor view as that root. Each lookup fails
 * if an id is missing or has the wrong type. The clicked view is kept so unbind can remove its
 * listener, and unbind clears all references, so a second unbind throws.
 */
package com.gartevan.xiba.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.utils.HomeToolsView;
import com.gartevan.view.NoScrollViewPager;

public class HomePageActivity_ViewBinding implements Unbinder {
  private HomePageActivity target;

  private View homeChangeBgmView;

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
    this.target = target;

    View view;
    target.homeViewpager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.home_change_bgm_img, "field 'homeChangeBgmImg' and method 'onViewClicked'");
    target.homeChangeBgmImg = Utils.castView(view, R.id.home_change_bgm_img, "field 'homeChangeBgmImg'", ImageView.class);
    homeChangeBgmView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.homeToolsView = Utils.findRequiredViewAsType(source, R.id.home_tools_view, "field 'homeToolsView'", HomeToolsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeViewpager = null;
    target.homeChangeBgmImg = null;
    target.homeToolsView = null;

    homeChangeBgmView.setOnClickListener(null);
    homeChangeBgmView = null;
  }
}
