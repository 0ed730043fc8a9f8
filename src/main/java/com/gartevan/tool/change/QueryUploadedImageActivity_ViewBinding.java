/*
 * Fills QueryUploadedImageActivity's three view fields from a root view and clears them again in
 * unbind. It registers no listeners; the activity wires its clicks in initEvent. unbind may run
 * only once, and a second call throws.
 */
package com.gartevan.tool.change;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class QueryUploadedImageActivity_ViewBinding implements Unbinder {
    private QueryUploadedImageActivity target;

    @UiThread
    public QueryUploadedImageActivity_ViewBinding(QueryUploadedImageActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's hierarchy can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QueryUploadedImageActivity_ViewBinding(QueryUploadedImageActivity target, View source) {
        this.target = target;

        // Each lookup is required; the description string names the field in the error raised when
        // the id is absent.
        target.shoot = Utils.findRequiredViewAsType(source, R.id.iv_query_uploaded_shoot2, "field 'shoot'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_query_uploaded_video2, "field 'mRecyclerView'", RecyclerView.class);
        target.selectImgText = Utils.findRequiredViewAsType(source, R.id.select_img_text, "field 'selectImgText'", TextView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        QueryUploadedImageActivity target = this.target;
        // Prevents clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shoot = null;
        target.mRecyclerView = null;
        target.selectImgText = null;


    }
}
