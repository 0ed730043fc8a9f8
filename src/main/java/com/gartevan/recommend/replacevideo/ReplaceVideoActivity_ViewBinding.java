/*
 * Attaches ReplaceVideoActivity's annotated fields to views found under a root view and sends
 * clicks on the back image to onViewClicked; unbind reverses both. The one-argument constructor
 * uses the window's decor view as that root. Each lookup throws if the id is missing or the view
 * has the wrong type, and the quoted text names the field in the error message.
 */
package com.gartevan.recommend.replacevideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class ReplaceVideoActivity_ViewBinding implements Unbinder {
  private ReplaceVideoActivity target;

  /**
   * Kept separately so unbind can remove the click listener after the activity's own field has
   * been set to null.
   */
  private View replaceBackImgView;

  @UiThread
  public ReplaceVideoActivity_ViewBinding(ReplaceVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplaceVideoActivity_ViewBinding(final ReplaceVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.replace_back_img, "field 'replaceBackImg' and method 'onViewClicked'");
    target.replaceBackImg = Utils.castView(view, R.id.replace_back_img, "field 'replaceBackImg'", ImageView.class);
    replaceBackImgView = view;
    // The debouncing listener ignores a click that follows too soon after an earlier one, so a
    // double tap finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.replaceStl = Utils.findRequiredViewAsType(source, R.id.replace_stl, "field 'replaceStl'", TabLayout.class);
    target.replaceVp = Utils.findRequiredViewAsType(source, R.id.replace_vp, "field 'replaceVp'", ViewPager.class);
    target.Re_video_bg = Utils.findRequiredViewAsType(source, R.id.Re_video_bg, "field 'Re_video_bg'", RelativeLayout.class);
    target.homepage_bg = Utils.findRequiredViewAsType(source, R.id.homepage_bg, "field 'homepage_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplaceVideoActivity target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replaceBackImg = null;
    target.replaceStl = null;
    target.replaceVp = null;
    target.Re_video_bg = null;
    target.homepage_bg = null;

    replaceBackImgView.setOnClickListener(null);
    replaceBackImgView = null;
  }
}
