/*
 * Binds JointPreviewActivity's player and preview list by id and fails if either is missing or has
 * the wrong type. The one-argument constructor searches the window's decor view. unbind nulls both
 * fields and throws if called a second time.
 */
package com.gartevan.tool.joint;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.view.CustomJzvd;

public class JointPreviewActivity_ViewBinding implements Unbinder {
  private JointPreviewActivity target;

  @UiThread
  public JointPreviewActivity_ViewBinding(JointPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JointPreviewActivity_ViewBinding(JointPreviewActivity target, View source) {
    this.target = target;

    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.js_joint_preview, "field 'jzvdStd'", CustomJzvd.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_joint_preview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JointPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the exception above.
    this.target = null;

    target.jzvdStd = null;
    target.mRecyclerView = null;
  }
}
