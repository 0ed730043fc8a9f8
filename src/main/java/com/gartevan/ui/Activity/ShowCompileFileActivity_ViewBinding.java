/*
 * Connects ShowCompileFileActivity to its layout. The constructor looks up the player and image
 * views into the activity's fields and gives the back and next views debouncing click listeners
 * that both call onViewClicked. The one-argument constructor uses the window's decor view as the
 * root, so the content view must already be set. unbind clears the fields and listeners and may be
 * called once; a second call throws IllegalStateException.
 */
package com.gartevan.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.view.CustomJzvd;

public class ShowCompileFileActivity_ViewBinding implements Unbinder {
  private ShowCompileFileActivity target;

  /**
   * The views are kept so unbind can remove their listeners.
   */
  private View viewImgBack;

  private View viewButNext;

  @UiThread
  public ShowCompileFileActivity_ViewBinding(ShowCompileFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowCompileFileActivity_ViewBinding(final ShowCompileFileActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the view is missing or has a different type.
    target.imgShow = Utils.findRequiredViewAsType(source, R.id.imgShow, "field 'imgShow'", CustomJzvd.class);
    target.imgshowImg = Utils.findRequiredViewAsType(source, R.id.imgshow_img, "field 'imgshowImg'", ImageView.class);
    // This view is not stored on the activity. It is only a click target.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.butNext, "method 'onViewClicked'");
    viewButNext = view;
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
    ShowCompileFileActivity target = this.target;
    // The null target marks bindings that are already cleared, which makes repeated calls fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgShow = null;
    target.imgshowImg = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewButNext.setOnClickListener(null);
    viewButNext = null;
  }
}
