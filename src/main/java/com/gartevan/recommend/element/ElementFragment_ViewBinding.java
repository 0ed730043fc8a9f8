/*
 * Wires ElementFragment's refresh layout and grid from the inflated layout, and clears them again.
 * The constructor looks each view up by id and type, and unbind nulls both fields.
 */
package com.gartevan.recommend.element;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class ElementFragment_ViewBinding implements Unbinder {
  private ElementFragment target;

  @UiThread
  public ElementFragment_ViewBinding(ElementFragment target, View source) {
    this.target = target;

    // Fails if the view is missing or has another type, and the message names the field.
    target.elementRv = Utils.findRequiredViewAsType(source, R.id.element_rv, "field 'elementRv'", RecyclerView.class);
    target.elementSrl = Utils.findRequiredViewAsType(source, R.id.element_srl, "field 'elementSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElementFragment target = this.target;
    // Only one unbind is allowed; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elementRv = null;
    target.elementSrl = null;
  }
}
