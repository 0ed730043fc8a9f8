/*
 * Binds PlayActivity's video player and title text by view id, and clears both fields in unbind.
 */
package com.gartevan.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.view.CustomJzvd;

public class PlayActivity_ViewBinding implements Unbinder {
    private PlayActivity target;

    @UiThread
    public PlayActivity_ViewBinding(PlayActivity target) {
        // Starts lookups from the window's decor view, so the activity's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayActivity_ViewBinding(PlayActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a CustomJzvd.
        target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.jz_play, "field 'jzvdStd'", CustomJzvd.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_play_title, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayActivity target = this.target;
        // Calling unbind a second time throws, because the stored target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jzvdStd = null;
        target.mTitle = null;
    }
}
