/*
 * Connects MaterialBackgroundFragment to its layout by finding rv_background_material in the
 * source view and storing it in mRecyclerView. unbind clears that field and forgets the fragment,
 * so a second call throws IllegalStateException.
 */
package com.gartevan.tool.materiallibrary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class MaterialBackgroundFragment_ViewBinding implements Unbinder {
  private MaterialBackgroundFragment target;

  @UiThread
  public MaterialBackgroundFragment_ViewBinding(MaterialBackgroundFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the view is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_background_material, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialBackgroundFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
