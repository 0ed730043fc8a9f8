/*
 * Binds FilmVideoActivity's grid field to a view looked up by id, either under a given root or, by
 * default, under the window's decor view. unbind clears that field and allows only one call.
 */
package com.gartevan.tool.change.face;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class FilmVideoActivity_ViewBinding implements Unbinder {
    private FilmVideoActivity target;

    @UiThread
    public FilmVideoActivity_ViewBinding(FilmVideoActivity target) {
        // The decor view spans the whole window, so any id inside the activity's content can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FilmVideoActivity_ViewBinding(FilmVideoActivity target, View source) {
        this.target = target;

        // Fails with an error naming the field if rv_film_video is absent or not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_film_video, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilmVideoActivity target = this.target;
        // Guards against a second unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
