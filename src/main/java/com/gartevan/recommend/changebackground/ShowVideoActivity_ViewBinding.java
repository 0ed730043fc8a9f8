/*
 * Connects the layout views to ShowVideoActivity's fields and routes clicks on the back image and
 * the next text to onViewClicked. The constructor looks up each required view by id and casts it
 * to the field's type. It keeps the two clickable views so that unbind can detach their listeners.
 * unbind clears the fields and listeners and may run only once.
 */
package com.gartevan.recommend.changebackground;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.view.CustomJzvd;

public class ShowVideoActivity_ViewBinding implements Unbinder {
  private ShowVideoActivity target;

  private View view2131297137;

  private View view2131297087;

  @UiThread
  public ShowVideoActivity_ViewBinding(ShowVideoActivity target) {
    // Uses the window's decor view as the search root when only the activity is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowVideoActivity_ViewBinding(final ShowVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.preview_back_img, "field 'previewBackImg' and method 'onViewClicked'");
    target.previewBackImg = Utils.castView(view, R.id.preview_back_img, "field 'previewBackImg'", ImageView.class);
    view2131297137 = view;
    // Clicks pass through ButterKnife's DebouncingOnClickListener, which drops repeated clicks
    // fired in quick succession, before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.previewVideoCj = Utils.findRequiredViewAsType(source, R.id.preview_video_cj, "field 'previewVideoCj'", CustomJzvd.class);
    target.previewVideoImg = Utils.findRequiredViewAsType(source, R.id.preview_video_img, "field 'previewVideoImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.perview_video_next_text, "field 'perviewVideoNextText' and method 'onViewClicked'");
    target.perviewVideoNextText = Utils.castView(view, R.id.perview_video_next_text, "field 'perviewVideoNextText'", TextView.class);
    view2131297087 = view;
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
    ShowVideoActivity target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewBackImg = null;
    target.previewVideoCj = null;
    target.previewVideoImg = null;
    target.perviewVideoNextText = null;

    // Detaching the listeners stops the views from calling into the unbound activity.
    view2131297137.setOnClickListener(null);
    view2131297137 = null;
    view2131297087.setOnClickListener(null);
    view2131297087 = null;
  }
}
