/*
 * ButterKnife view binding for ChartletListActivity. It finds five required views by id, either in
 * the activity's window or in a given source view, and assigns them to the activity's fields.
 * unbind sets those fields back to null and clears the target, so the binding can be released only
 * once.
 */
package com.gartevan.recommend.chartlet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class ChartletListActivity_ViewBinding implements Unbinder {
  private ChartletListActivity target;

  @UiThread
  public ChartletListActivity_ViewBinding(ChartletListActivity target) {
    // Binds against the window's decor view, which works only after the activity's views are in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChartletListActivity_ViewBinding(ChartletListActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or the view has a different type; the quoted field
    // name appears in that error.
    target.tvAnimatedPaster = Utils.findRequiredViewAsType(source, R.id.tv_animated_paster, "field 'tvAnimatedPaster'", TextView.class);
    target.tvPaster = Utils.findRequiredViewAsType(source, R.id.tv_paster, "field 'tvPaster'", TextView.class);
    target.chartletLl = Utils.findRequiredViewAsType(source, R.id.chartlet_ll, "field 'chartletLl'", LinearLayout.class);
    target.charletListRv = Utils.findRequiredViewAsType(source, R.id.charlet_list_rv, "field 'charletListRv'", RecyclerView.class);
    target.charletListSrl = Utils.findRequiredViewAsType(source, R.id.charlet_list_srl, "field 'charletListSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartletListActivity target = this.target;
    // A second call to unbind throws IllegalStateException, because the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnimatedPaster = null;
    target.tvPaster = null;
    target.chartletLl = null;
    target.charletListRv = null;
    target.charletListSrl = null;
  }
}
