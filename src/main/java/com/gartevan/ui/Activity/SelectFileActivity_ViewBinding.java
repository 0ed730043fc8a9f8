/*
 * Connects SelectFileActivity to its layout. It finds the recycler view, title, arrow icon and
 * Next button in the given view tree and assigns them to the activity's fields. Clicks on the
 * title, Next and cancel views are routed to onViewClicked. unbind reverses all of this and may be
 * called only once.
 */
package com.gartevan.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class SelectFileActivity_ViewBinding implements Unbinder {
  private SelectFileActivity target;

  private View tvTileView;
  private View butNextView;
  private View tvCancelView;

  @UiThread
  public SelectFileActivity_ViewBinding(SelectFileActivity target) {
    // Searches the window's decor view, which holds the whole content of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectFileActivity_ViewBinding(final SelectFileActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when a view id is absent from the tree; the message names the
    // field or method that needed it.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvTile, "field 'tvTile' and method 'onViewClicked'");
    target.tvTile = Utils.castView(view, R.id.tvTile, "field 'tvTile'", TextView.class);
    tvTileView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgArrows = Utils.findRequiredViewAsType(source, R.id.imgArrows, "field 'imgArrows'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.butNext, "field 'butNext' and method 'onViewClicked'");
    target.butNext = Utils.castView(view, R.id.butNext, "field 'butNext'", Button.class);
    butNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cancel view has no field on the activity; the view is kept here only so unbind can clear
    // its listener.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFileActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvTile = null;
    target.imgArrows = null;
    target.butNext = null;

    // Removing the listeners drops the references from these views back to the activity.
    tvTileView.setOnClickListener(null);
    tvTileView = null;
    butNextView.setOnClickListener(null);
    butNextView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
