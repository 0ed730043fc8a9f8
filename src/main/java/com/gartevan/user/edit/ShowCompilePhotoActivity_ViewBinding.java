/*
 * ButterKnife binder that stores the imgShow ImageView in the activity and connects the tvBack and
 * butNext views to onViewClicked with debounced listeners. It keeps both views so unbind can
 * remove their listeners. unbind clears imgShow and the listeners, and throws
 * IllegalStateException if called a second time.
 */
package com.gartevan.user.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class ShowCompilePhotoActivity_ViewBinding implements Unbinder {
  private ShowCompilePhotoActivity target;

  private View backView;

  private View nextView;

  @UiThread
  public ShowCompilePhotoActivity_ViewBinding(ShowCompilePhotoActivity target) {
    // Searches from the window decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowCompilePhotoActivity_ViewBinding(final ShowCompilePhotoActivity target, View source) {
    this.target = target;

    View view;
    target.imgShow = Utils.findRequiredViewAsType(source, R.id.imgShow, "field 'imgShow'", ImageView.class);
    // Neither control is stored on the activity; each is looked up only to attach a listener, and
    // a missing id throws when binding.
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Reuses the local view variable, so nextView must be stored before the next lookup overwrites
    // it.
    view = Utils.findRequiredView(source, R.id.butNext, "method 'onViewClicked'");
    nextView = view;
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
    ShowCompilePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are touched is what makes any later call stop at the check
    // above.
    this.target = null;

    target.imgShow = null;

    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
