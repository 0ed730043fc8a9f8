/*
 * Finds LocalVideoPreviewActivity's player view by id and stores it in jzvdStd; unbind clears that
 * field and throws if it is called twice.
 */
package com.gartevan.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.view.CustomJzvd;

public class LocalVideoPreviewActivity_ViewBinding implements Unbinder {
  private LocalVideoPreviewActivity target;

  @UiThread
  public LocalVideoPreviewActivity_ViewBinding(LocalVideoPreviewActivity target) {
    // The one-argument form searches from the window's decor view, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalVideoPreviewActivity_ViewBinding(LocalVideoPreviewActivity target, View source) {
    this.target = target;

    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.js_choose_local_preview, "field 'jzvdStd'", CustomJzvd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jzvdStd = null;
  }
}
