/*
 * Binds the fragment's views from a given root view, wires one click handler, and clears both when
 * unbound. The constructor looks up each required view by id and stores it straight into the
 * fragment's fields. The balance layout's view is also kept here, so unbind() can detach its
 * listener. unbind() may run once per binding: it nulls the target and throws on a second call.
 */
package com.gartevan.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class RecommendFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(); null marks a binding that has already been
   * cleared.
   */
  private RecommendFragment target;

  /**
   * Holds the clickable view apart from the fragment's field, so its listener can still be removed
   * after that field is nulled.
   */
  private View recommendBeansBalanceLlView;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    View view;
    target.recommendStl = Utils.findRequiredViewAsType(source, R.id.recommend_stl, "field 'recommendStl'", TabLayout.class);
    target.recommendVp = Utils.findRequiredViewAsType(source, R.id.recommend_vp, "field 'recommendVp'", ViewPager.class);
    target.recommendSearchLl = Utils.findRequiredViewAsType(source, R.id.recommend_search_ll, "field 'recommendSearchLl'", LinearLayout.class);
    target.recommendSearchText = Utils.findRequiredViewAsType(source, R.id.recommend_search_text, "field 'recommendSearchText'", TextView.class);
    target.recommendBeansBalanceText = Utils.findRequiredViewAsType(source, R.id.recommend_beansBalance_text, "field 'recommendBeansBalanceText'", TextView.class);
    // findRequiredView throws if the id is missing from source, so a layout without this view
    // fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.recommend_beansBalance_ll, "field 'recommendBeansBalanceLl' and method 'onViewClicked'");
    target.recommendBeansBalanceLl = Utils.castView(view, R.id.recommend_beansBalance_ll, "field 'recommendBeansBalanceLl'", LinearLayout.class);
    recommendBeansBalanceLlView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // then calls the fragment's no-argument handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.home_scan = Utils.findRequiredViewAsType(source, R.id.home_scan, "field 'home_scan'", ImageView.class);
    target.Re_video_bg = Utils.findRequiredViewAsType(source, R.id.Re_video_bg, "field 'Re_video_bg'", RelativeLayout.class);
    target.Re_video_bg2 = Utils.findRequiredViewAsType(source, R.id.Re_video_bg2, "field 'Re_video_bg2'", RelativeLayout.class);
    target.homepage_bg = Utils.findRequiredViewAsType(source, R.id.homepage_bg, "field 'homepage_bg'", ImageView.class);
    target.homepage_bg2 = Utils.findRequiredViewAsType(source, R.id.homepage_bg2, "field 'homepage_bg2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the null check above and throws.
    this.target = null;

    target.recommendStl = null;
    target.recommendVp = null;
    target.recommendSearchLl = null;
    target.recommendSearchText = null;
    target.recommendBeansBalanceText = null;
    target.recommendBeansBalanceLl = null;
    target.home_scan = null;
    target.Re_video_bg = null;
    target.Re_video_bg2 = null;
    target.homepage_bg = null;
    target.homepage_bg2 = null;

    // Removing the listener stops later clicks from reaching a fragment whose view fields are
    // already null.
    recommendBeansBalanceLlView.setOnClickListener(null);
    recommendBeansBalanceLlView = null;
  }
}
