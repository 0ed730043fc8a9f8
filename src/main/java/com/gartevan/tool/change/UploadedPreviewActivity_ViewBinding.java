/*
 * Assigns UploadedPreviewActivity's player field from its layout and sets it back to null on
 * unbind. The one-argument constructor searches the window's decor view.
 */
package com.gartevan.tool.change;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.view.CustomJzvd;

public class UploadedPreviewActivity_ViewBinding implements Unbinder {
  private UploadedPreviewActivity target;

  @UiThread
  public UploadedPreviewActivity_ViewBinding(UploadedPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadedPreviewActivity_ViewBinding(UploadedPreviewActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not a CustomJzvd, and names the field
    // in the message.
    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.js_tool_preview, "field 'jzvdStd'", CustomJzvd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadedPreviewActivity target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jzvdStd = null;
  }
}
