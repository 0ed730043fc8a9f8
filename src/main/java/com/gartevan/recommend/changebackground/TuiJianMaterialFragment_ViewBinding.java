/*
 * Binds the fragment's grid and refresh views: the constructor looks each one up by id in the
 * source view, requiring it to exist with the expected type, and unbind() nulls both fields.
 */
package com.gartevan.recommend.changebackground;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class TuiJianMaterialFragment_ViewBinding implements Unbinder {
  private TuiJianMaterialFragment target;

  @UiThread
  public TuiJianMaterialFragment_ViewBinding(TuiJianMaterialFragment target, View source) {
    this.target = target;

    target.tuijianMaterialUploadedVideo = Utils.findRequiredViewAsType(source, R.id.tuijian_material_uploaded_video, "field 'tuijianMaterialUploadedVideo'", RecyclerView.class);
    target.tuijianMaterialUploaded = Utils.findRequiredViewAsType(source, R.id.tuijian_material_uploaded, "field 'tuijianMaterialUploaded'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuiJianMaterialFragment target = this.target;
    // A second unbind finds target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tuijianMaterialUploadedVideo = null;
    target.tuijianMaterialUploaded = null;
  }
}
