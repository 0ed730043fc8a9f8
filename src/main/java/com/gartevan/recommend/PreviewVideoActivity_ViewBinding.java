/*
 * Connects a PreviewVideoActivity to its views: the constructor finds four required views by id,
 * casts them into the activity's fields, and sends clicks on the next text and the back image to
 * the activity's onViewClicked. unbind reverses these steps.
 */
package com.gartevan.recommend;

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

public class PreviewVideoActivity_ViewBinding implements Unbinder {
  private PreviewVideoActivity target;

  /**
   * Holds the clickable next-text view so unbind can remove its listener.
   */
  private View view2131297087;

  /**
   * Holds the clickable back-image view for the same reason.
   */
  private View view2131297137;

  @UiThread
  public PreviewVideoActivity_ViewBinding(PreviewVideoActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewVideoActivity_ViewBinding(final PreviewVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.perview_video_next_text, "field 'perviewVideoNextText' and method 'onViewClicked'");
    target.perviewVideoNextText = Utils.castView(view, R.id.perview_video_next_text, "field 'perviewVideoNextText'", TextView.class);
    view2131297087 = view;
    // The debouncing listener filters out repeated clicks that arrive together, so onViewClicked
    // runs once for them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.previewVideoCj = Utils.findRequiredViewAsType(source, R.id.preview_video_cj, "field 'previewVideoCj'", CustomJzvd.class);
    target.previewVideoImg = Utils.findRequiredViewAsType(source, R.id.preview_video_img, "field 'previewVideoImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.preview_back_img, "field 'previewBackImg' and method 'onViewClicked'");
    target.previewBackImg = Utils.castView(view, R.id.preview_back_img, "field 'previewBackImg'", ImageView.class);
    view2131297137 = view;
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
    PreviewVideoActivity target = this.target;
    // A second call fails at once instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.perviewVideoNextText = null;
    target.previewVideoCj = null;
    target.previewVideoImg = null;
    target.previewBackImg = null;

    // Removing the listeners means the views no longer hold references back to the activity.
    view2131297087.setOnClickListener(null);
    view2131297087 = null;
    view2131297137.setOnClickListener(null);
    view2131297137 = null;
  }
}
