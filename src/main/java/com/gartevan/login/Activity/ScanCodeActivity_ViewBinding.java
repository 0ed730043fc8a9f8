/*
 * Fills ScanCodeActivity's three view fields when ButterKnife.bind runs in onCreate, and nulls
 * them on unbind. Each lookup throws if its id is absent from the layout or the view has a
 * different type. Click handlers are attached by the activity itself.
 */
package com.gartevan.login.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class ScanCodeActivity_ViewBinding implements Unbinder {
    private ScanCodeActivity target;

    @UiThread
    public ScanCodeActivity_ViewBinding(ScanCodeActivity target) {
        // Uses the window's decor view, so setContentView must run before binding, as onCreate
        // does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanCodeActivity_ViewBinding(ScanCodeActivity target, View source) {
        this.target = target;

        target.scan_back = Utils.findRequiredViewAsType(source, R.id.scan_back, "field 'scan_back'", ImageView.class);
        target.scan_login = Utils.findRequiredViewAsType(source, R.id.scan_login, "field 'scan_login'", Button.class);
        target.scancancel = Utils.findRequiredViewAsType(source, R.id.scan_cancel, "field 'scancancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanCodeActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scan_back = null;
        target.scan_login = null;
        target.scancancel = null;
    }
}
