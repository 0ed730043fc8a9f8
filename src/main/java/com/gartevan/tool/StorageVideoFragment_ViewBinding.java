/*
 * Connects StorageVideoFragment's frame layout and recycler view to views found under the root
 * view passed in. No click listeners are installed here because the fragment's taps arrive through
 * adapter listeners. unbind nulls both fields and throws if called a second time.
 */
package com.gartevan.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class StorageVideoFragment_ViewBinding implements Unbinder {
    private StorageVideoFragment target;

    @UiThread
    public StorageVideoFragment_ViewBinding(StorageVideoFragment target, View source) {
        this.target = target;

        // Throws if either id is missing under the source view or has another type.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_root_view_storage_video, "field 'frameLayout'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_storage_video, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StorageVideoFragment target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;
        target.mRecyclerView = null;
    }
}
