/*
 * Connects MergeFaceActivity's two action buttons to its click method. The constructor finds
 * btn_merge_face and iv_exchange under the given root, or under the window's decor view by
 * default, and gives each a debouncing listener that forwards the view. No fields are written on
 * the activity; unbind only detaches the two listeners, and a second unbind fails.
 */
package com.gartevan.tool.change.face;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class MergeFaceActivity_ViewBinding implements Unbinder {
    private MergeFaceActivity target;

    /**
     * These references exist only so unbind can remove the listeners.
     */
    private View viewMergeFace;
    private View viewExchange;

    @UiThread
    public MergeFaceActivity_ViewBinding(MergeFaceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MergeFaceActivity_ViewBinding(final MergeFaceActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming method 'click' if the button is not in the tree.
        view = Utils.findRequiredView(source, R.id.btn_merge_face, "method 'click'");
        viewMergeFace = view;
        // Debouncing ignores further taps until this one is handled, so a double tap shows one
        // toast.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_exchange, "method 'click'");
        viewExchange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MergeFaceActivity target = this.target;
        // A second call fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        viewMergeFace.setOnClickListener(null);
        viewMergeFace = null;
        viewExchange.setOnClickListener(null);
        viewExchange = null;
    }
}
