/*
 * Binds the liked-video player's views. The constructor finds each required id in the source view,
 * writes it into the matching activity field and wires the close icon's click to onViewClicked.
 * unbind clears those fields and the listener. A second unbind call throws.
 */
package com.gartevan.user.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.view.CustomJzvd;

/**
 * Binds the liked-video player's views and routes the close click to the activity.
 */
public class MyLikesPreviewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, set to null by unbind.
   */
  private MyLikesPreviewActivity target;

  private View viewIvClose;

  @UiThread
  public MyLikesPreviewActivity_ViewBinding(MyLikesPreviewActivity target) {
    // The whole window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLikesPreviewActivity_ViewBinding(final MyLikesPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.selectVideoCj = Utils.findRequiredViewAsType(source, R.id.select_video_cj, "field 'selectVideoCj'", CustomJzvd.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvWorksClass = Utils.findRequiredViewAsType(source, R.id.tv_works_class, "field 'tvWorksClass'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The close icon has no field of its own; it is looked up only as the click source.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument onViewClicked, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLikesPreviewActivity target = this.target;
    // Fails fast when the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectVideoCj = null;
    target.tvName = null;
    target.tvView = null;
    target.tvLike = null;
    target.tvWorksClass = null;
    target.tvTitle = null;

    // Detaches the listener, which captures the activity, before the view reference is dropped.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
