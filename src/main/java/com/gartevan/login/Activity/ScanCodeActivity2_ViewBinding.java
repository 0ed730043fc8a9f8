/*
 * Binds ScanCodeActivity2's back image and close button from the activity's views and nulls them
 * on unbind. No click handlers are wired here, because the activity sets its own in init.
 */
package com.gartevan.login.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class ScanCodeActivity2_ViewBinding implements Unbinder {
    private ScanCodeActivity2 target;

    @UiThread
    public ScanCodeActivity2_ViewBinding(ScanCodeActivity2 target) {
        // Uses the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanCodeActivity2_ViewBinding(ScanCodeActivity2 target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.scan_back, "field 'imageView'", ImageView.class);
        target.scan_close = Utils.findRequiredViewAsType(source, R.id.scan_close, "field 'scan_close'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanCodeActivity2 target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.scan_close = null;
    }
}
