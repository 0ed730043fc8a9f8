/*
 * Assigns the fragment's RecyclerView and SwipeRefreshLayout from the inflated source view by id,
 * and unbind sets both fields back to null.
 */
package com.gartevan.recommend.recommended;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class LibRecommendFragment_ViewBinding implements Unbinder {
  private LibRecommendFragment target;

  @UiThread
  public LibRecommendFragment_ViewBinding(LibRecommendFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.libRecommendRv = Utils.findRequiredViewAsType(source, R.id.lib_recommend_rv, "field 'libRecommendRv'", RecyclerView.class);
    target.libRecommendSrl = Utils.findRequiredViewAsType(source, R.id.lib_recommend_srl, "field 'libRecommendSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LibRecommendFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.libRecommendRv = null;
    target.libRecommendSrl = null;
  }
}
