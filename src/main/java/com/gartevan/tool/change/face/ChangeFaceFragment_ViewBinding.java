/*
 * Binds ChangeFaceFragment to a view tree. The constructor looks up the grid and two buttons by
 * id, stores the grid on the fragment, and routes both buttons' clicks to the fragment's click
 * method through debouncing listeners. unbind reverses that by clearing the field and the
 * listeners, and may run only once per binding.
 */
package com.gartevan.tool.change.face;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class ChangeFaceFragment_ViewBinding implements Unbinder {
    private ChangeFaceFragment target;

    /**
     * The buttons are kept so unbind can detach their listeners later.
     */
    private View viewBackChangeFace;
    private View viewNextStep;

    @UiThread
    public ChangeFaceFragment_ViewBinding(final ChangeFaceFragment target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming the field if the view is missing or is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_change_face, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_change_face, "method 'click'");
        viewBackChangeFace = view;
        // The debouncing listener drops extra clicks until the current one has been handled, so a
        // quick double tap calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'click'");
        viewNextStep = view;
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
        ChangeFaceFragment target = this.target;
        // A second unbind call fails fast here, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // Removing the listeners drops the anonymous classes that still reference the fragment.
        viewBackChangeFace.setOnClickListener(null);
        viewBackChangeFace = null;
        viewNextStep.setOnClickListener(null);
        viewNextStep = null;
    }
}
