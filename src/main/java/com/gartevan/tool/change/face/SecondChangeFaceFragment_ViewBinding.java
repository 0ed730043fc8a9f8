/*
 * Binds SecondChangeFaceFragment by finding the grid under the given root and storing it on the
 * fragment. It then sends clicks on iv_back_change_face to the fragment's click method through a
 * debouncing listener. unbind clears the field and the listener, and fails if called twice.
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

public class SecondChangeFaceFragment_ViewBinding implements Unbinder {
    private SecondChangeFaceFragment target;

    private View viewBackChangeFace;

    @UiThread
    public SecondChangeFaceFragment_ViewBinding(final SecondChangeFaceFragment target, View source) {
        this.target = target;

        View view;
        // Fails with an error naming the field if rv_change_face_second is missing or not a
        // RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_change_face_second, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_change_face, "method 'click'");
        viewBackChangeFace = view;
        // Debouncing keeps a fast double tap from popping the back stack twice.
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
        SecondChangeFaceFragment target = this.target;
        // target is null after the first unbind, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // Detaching the listener drops the anonymous class holding the fragment.
        viewBackChangeFace.setOnClickListener(null);
        viewBackChangeFace = null;
    }
}
