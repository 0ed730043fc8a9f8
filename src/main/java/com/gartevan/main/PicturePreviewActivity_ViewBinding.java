/*
 * Binds PicturePreviewActivity's preview image and its surrounding RelativeLayout by view id, and
 * clears both fields in unbind.
 */
package com.gartevan.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class PicturePreviewActivity_ViewBinding implements Unbinder {
    private PicturePreviewActivity target;

    @UiThread
    public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target) {
        // Lookups start from the window's decor view, so this needs the activity's content to be
        // in place already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PicturePreviewActivity_ViewBinding(PicturePreviewActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type.
        target.mPreview = Utils.findRequiredViewAsType(source, R.id.iv_picture_preview, "field 'mPreview'", ImageView.class);
        target.ivPictureRl = Utils.findRequiredViewAsType(source, R.id.iv_picture_rl, "field 'ivPictureRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PicturePreviewActivity target = this.target;
        // Guards against a second unbind; the target is cleared before its fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPreview = null;
        target.ivPictureRl = null;
    }
}
