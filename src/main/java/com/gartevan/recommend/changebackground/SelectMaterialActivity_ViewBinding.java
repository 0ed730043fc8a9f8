/*
 * Binds the five view fields of SelectMaterialActivity by id from a root view and clears them
 * again on unbind. One constructor uses the window's decor view as root; the other takes any view,
 * and each lookup fails if the id is absent or the view has another type.
 */
package com.gartevan.recommend.changebackground;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class SelectMaterialActivity_ViewBinding implements Unbinder {
  private SelectMaterialActivity target;

  @UiThread
  public SelectMaterialActivity_ViewBinding(SelectMaterialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectMaterialActivity_ViewBinding(SelectMaterialActivity target, View source) {
    this.target = target;

    target.Re_video_bg = Utils.findRequiredViewAsType(source, R.id.Re_video_bg, "field 'Re_video_bg'", RelativeLayout.class);
    target.homepage_bg = Utils.findRequiredViewAsType(source, R.id.homepage_bg, "field 'homepage_bg'", ImageView.class);
    target.slMaterialStl = Utils.findRequiredViewAsType(source, R.id.sl_material_stl, "field 'slMaterialStl'", TabLayout.class);
    target.slMaterialVp = Utils.findRequiredViewAsType(source, R.id.sl_material_vp, "field 'slMaterialVp'", ViewPager.class);
    target.video_bg_add = Utils.findRequiredViewAsType(source, R.id.video_bg_add, "field 'video_bg_add'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMaterialActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Re_video_bg = null;
    target.homepage_bg = null;
    target.slMaterialStl = null;
    target.slMaterialVp = null;
    target.video_bg_add = null;
  }
}
