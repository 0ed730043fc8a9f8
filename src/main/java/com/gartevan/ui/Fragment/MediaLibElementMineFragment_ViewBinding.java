/*
 * Binds the RecyclerView, no-data TextView and SwipeRefreshLayout of MediaLibElementMineFragment
 * by id into the fragment's fields, and nulls them again in unbind through Butter Knife's
 * Unbinder.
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

public class MediaLibElementMineFragment_ViewBinding implements Unbinder {
  private MediaLibElementMineFragment fragment;

  @UiThread
  public MediaLibElementMineFragment_ViewBinding(MediaLibElementMineFragment fragment,
      View source) {
    this.fragment = fragment;
    // Throws if source lacks this id or the view is not a RecyclerView; the quoted field name
    // appears in that error.
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    fragment.tvNotData = Utils.findRequiredViewAsType(source, R.id.tvNotData, "field 'tvNotData'", TextView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaLibElementMineFragment fragment = this.fragment;
    // The binding's own reference is the guard: after the first unbind it is null, so a repeated
    // call throws instead of clearing fields twice.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.recyclerView = null;
    fragment.tvNotData = null;
    fragment.refreshLayout = null;
  }
}
