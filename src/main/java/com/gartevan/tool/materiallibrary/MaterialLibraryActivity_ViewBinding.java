/*
 * Fills MaterialLibraryActivity's mStl and mViewPager fields from a view tree, by default the
 * window's decor view. Each field fails with an exception if its view is missing or has another
 * type. unbind sets both fields to null and forgets the activity, so calling it twice throws
 * IllegalStateException.
 */
package com.gartevan.tool.materiallibrary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.gartevan.R;

public class MaterialLibraryActivity_ViewBinding implements Unbinder {
  private MaterialLibraryActivity target;

  @UiThread
  public MaterialLibraryActivity_ViewBinding(MaterialLibraryActivity target) {
    // Uses the whole window as the source, so the views must already be attached to the activity
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialLibraryActivity_ViewBinding(MaterialLibraryActivity target, View source) {
    this.target = target;

    target.mStl = Utils.findRequiredViewAsType(source, R.id.stl_material_library, "field 'mStl'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_material_library, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialLibraryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind hit the check above.
    this.target = null;

    target.mStl = null;
    target.mViewPager = null;
  }
}
