/*
 * ButterKnife view binding for AnimationChartletFragment. The constructor finds three required
 * views by id in the source view and assigns them to the fragment's package-visible fields. unbind
 * sets those fields back to null.
 */
package com.gartevan.recommend.chartlet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class AnimationChartletFragment_ViewBinding implements Unbinder {
  private AnimationChartletFragment target;

  @UiThread
  public AnimationChartletFragment_ViewBinding(AnimationChartletFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type; the
    // quoted field name appears in that error.
    target.charletListRv = Utils.findRequiredViewAsType(source, R.id.charlet_list_rv, "field 'charletListRv'", RecyclerView.class);
    target.charletListSrl = Utils.findRequiredViewAsType(source, R.id.charlet_list_srl, "field 'charletListSrl'", SwipeRefreshLayout.class);
    target.chartletEdit = Utils.findRequiredViewAsType(source, R.id.chartlet_edit, "field 'chartletEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnimationChartletFragment target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.charletListRv = null;
    target.charletListSrl = null;
    target.chartletEdit = null;
  }
}
