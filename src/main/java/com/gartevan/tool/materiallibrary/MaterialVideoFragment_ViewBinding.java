/*
 * Connects MaterialVideoFragment's single grid field to its view by id when constructed and sets
 * it back to null on unbind. A second unbind throws IllegalStateException, since target is already
 * null.
 */
package com.gartevan.tool.materiallibrary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class MaterialVideoFragment_ViewBinding implements Unbinder {
  private MaterialVideoFragment target;

  @UiThread
  public MaterialVideoFragment_ViewBinding(MaterialVideoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_video_material, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialVideoFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
