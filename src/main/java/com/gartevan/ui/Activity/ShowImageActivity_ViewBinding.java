/*
 * Binds ShowImageActivity's image view and next button into its fields and sends clicks on next
 * and back through debouncing listeners to onViewClicked. The next view is looked up once and used
 * both as the butNext field, after a cast to Button, and as a click target. The one-argument
 * constructor roots the lookups at the window's decor view. unbind clears fields and listeners,
 * and a second call throws IllegalStateException.
 */
package com.gartevan.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class ShowImageActivity_ViewBinding implements Unbinder {
  private ShowImageActivity target;

  /**
   * The views are kept so unbind can remove their listeners.
   */
  private View viewButNext;

  private View viewImgBack;

  @UiThread
  public ShowImageActivity_ViewBinding(ShowImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowImageActivity_ViewBinding(final ShowImageActivity target, View source) {
    this.target = target;

    View view;
    target.imgShow = Utils.findRequiredViewAsType(source, R.id.imgShow, "field 'imgShow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.butNext, "field 'butNext' and method 'onViewClicked'");
    // The cast throws if the view with this id is not a Button.
    target.butNext = Utils.castView(view, R.id.butNext, "field 'butNext'", Button.class);
    viewButNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view is not stored on the activity. It only receives clicks.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onViewClicked'");
    viewImgBack = view;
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
    ShowImageActivity target = this.target;
    // A null target means unbind has already run, so it refuses to clear twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgShow = null;
    target.butNext = null;

    viewButNext.setOnClickListener(null);
    viewButNext = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
