/*
 * ButterKnife binder for SelectPhotoActivity. It stores the RecyclerView, title TextView and arrow
 * ImageView in the activity's fields, and sends clicks on the title and cancel views to
 * onViewClicked through DebouncingOnClickListener. unbind clears the fields and removes both click
 * listeners; calling it a second time throws IllegalStateException.
 */
package com.gartevan.user.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class SelectPhotoActivity_ViewBinding implements Unbinder {
  private SelectPhotoActivity target;

  /**
   * Both views are kept so unbind can remove their listeners. The cancel view has no matching
   * field on the activity.
   */
  private View tvTitleView;

  private View cancelView;

  @UiThread
  public SelectPhotoActivity_ViewBinding(SelectPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPhotoActivity_ViewBinding(final SelectPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler, and castView checks the type. A
    // missing id or a view of the wrong class throws, with the quoted text naming what failed.
    view = Utils.findRequiredView(source, R.id.tvTile, "field 'tvTile' and method 'onViewClicked'");
    target.tvTile = Utils.castView(view, R.id.tvTile, "field 'tvTile'", TextView.class);
    tvTitleView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's reset has
    // been posted back to the main thread, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgArrows = Utils.findRequiredViewAsType(source, R.id.imgArrows, "field 'imgArrows'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvTile = null;
    target.imgArrows = null;

    // Removing the listeners stops the activity from being called through views that outlive the
    // binding.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
