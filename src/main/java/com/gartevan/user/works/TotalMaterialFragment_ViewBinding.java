/*
 * Finds the fragment's tab strip and pager by id in a given root view, assigns them to its fields,
 * and clears both fields again on unbind.
 */
package com.gartevan.user.works;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class TotalMaterialFragment_ViewBinding implements Unbinder {
  private TotalMaterialFragment target;

  @UiThread
  public TotalMaterialFragment_ViewBinding(TotalMaterialFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The layout must therefore hold both views.
    target.totalMaterialStl = Utils.findRequiredViewAsType(source, R.id.total_material_stl, "field 'totalMaterialStl'", TabLayout.class);
    target.totalMaterialVp = Utils.findRequiredViewAsType(source, R.id.total_material_vp, "field 'totalMaterialVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalMaterialFragment target = this.target;
    // Unbinding works once only. target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalMaterialStl = null;
    target.totalMaterialVp = null;
  }
}
