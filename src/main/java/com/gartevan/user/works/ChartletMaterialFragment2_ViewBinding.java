/*
 * Connects the three view fields of ChartletMaterialFragment2 to the views with ids tv, rv_works
 * and srl_works under a given root, and sets them back to null on unbind. findRequiredViewAsType
 * fails when a view is missing or has another type.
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

public class ChartletMaterialFragment2_ViewBinding implements Unbinder {
  private ChartletMaterialFragment2 target;

  @UiThread
  public ChartletMaterialFragment2_ViewBinding(ChartletMaterialFragment2 target, View source) {
    this.target = target;

    target.tvChartlet = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tvChartlet'", TextView.class);
    target.rvChartletWorks = Utils.findRequiredViewAsType(source, R.id.rv_works, "field 'rvChartletWorks'", RecyclerView.class);
    target.srlChartletWorks = Utils.findRequiredViewAsType(source, R.id.srl_works, "field 'srlChartletWorks'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartletMaterialFragment2 target = this.target;
    // target doubles as the bound flag: setting it to null before clearing the fields makes a
    // second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChartlet = null;
    target.rvChartletWorks = null;
    target.srlChartletWorks = null;
  }
}
