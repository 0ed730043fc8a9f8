/*
 * Connects BgTuijianMaterialFragment's RecyclerView and SwipeRefreshLayout fields to the views
 * with ids tuijian_material_uploaded_video and tuijian_material_uploaded inside a source view;
 * unbind clears both fields.
 */
package com.gartevan.recommend.changebackground.bgmaterial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class BgTuijianMaterialFragment_ViewBinding implements Unbinder {
    private BgTuijianMaterialFragment target;

    @UiThread
    public BgTuijianMaterialFragment_ViewBinding(BgTuijianMaterialFragment target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a RecyclerView, and the message names the field.
        target.tuijianMaterialUploadedVideo = Utils.findRequiredViewAsType(source, R.id.tuijian_material_uploaded_video, "field 'tuijianMaterialUploadedVideo'", RecyclerView.class);
        target.tuijianMaterialUploaded = Utils.findRequiredViewAsType(source, R.id.tuijian_material_uploaded, "field 'tuijianMaterialUploaded'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BgTuijianMaterialFragment target = this.target;
        // Unbinding twice throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tuijianMaterialUploadedVideo = null;
        target.tuijianMaterialUploaded = null;
    }
}
