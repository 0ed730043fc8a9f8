/*
 * Binds the preview activity's video player field to the view with the preview id, searching the
 * window's decor view when no root is given, and clears that field on unbind.
 */
package com.gartevan.tool.change;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.view.CustomJzvd;

public class BackgroundPreviewActivity_ViewBinding implements Unbinder {
    private BackgroundPreviewActivity target;

    @UiThread
    public BackgroundPreviewActivity_ViewBinding(BackgroundPreviewActivity target) {
        // The whole window is the search root here, so the layout must already be attached when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BackgroundPreviewActivity_ViewBinding(BackgroundPreviewActivity target, View source) {
        this.target = target;

        target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.js_background_preview, "field 'jzvdStd'", CustomJzvd.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BackgroundPreviewActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jzvdStd = null;
    }
}
