/*
 * Wires the edit-location screen's views into its fields. The constructor looks up four required
 * views by id and assigns them, and unbind clears them again. A binding can be cleared only once;
 * a second unbind throws.
 */
package com.gartevan.tool.change;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.view.DragScaleView;

public class EditLocationActivity_ViewBinding implements Unbinder {
  private EditLocationActivity target;

  @UiThread
  public EditLocationActivity_ViewBinding(EditLocationActivity target) {
    // With no explicit root, lookups run against the activity window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLocationActivity_ViewBinding(EditLocationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, and the message
    // names the field.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_edit_location, "field 'mRootView'", RelativeLayout.class);
    target.mDragView = Utils.findRequiredViewAsType(source, R.id.dsv_edit_location, "field 'mDragView'", DragScaleView.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.iv_background_edit_location, "field 'mBackground'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLocationActivity target = this.target;
    // Nulling this.target before the fields marks the binding as spent, which is what the check
    // above relies on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mDragView = null;
    target.mBackground = null;
    target.relativeLayout = null;
  }
}
