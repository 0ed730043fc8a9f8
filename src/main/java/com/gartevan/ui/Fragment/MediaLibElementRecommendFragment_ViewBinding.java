/*
 * Connects MediaLibElementRecommendFragment to its layout. The constructor looks up the recycler
 * view, the no-data label and the swipe refresh layout by id and assigns them to the fragment's
 * fields, and unbind clears them again.
 */
package com.gartevan.ui.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class MediaLibElementRecommendFragment_ViewBinding implements Unbinder {
  private MediaLibElementRecommendFragment target;

  @UiThread
  public MediaLibElementRecommendFragment_ViewBinding(MediaLibElementRecommendFragment target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type throws at bind time
    // instead of leaving the field null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNotData = Utils.findRequiredViewAsType(source, R.id.tvNotData, "field 'tvNotData'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaLibElementRecommendFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNotData = null;
    target.refreshLayout = null;
  }
}
