/*
 * Connects QueryBackgroundVideoFragment to its inflated view: the recycler view field is looked up
 * in the given root view. Taps on the back icon and the merge button are both routed to the
 * fragment's click method through debouncing listeners. unbind undoes this by clearing the field
 * and the listeners, and it may be called only once.
 */
package com.gartevan.tool.change;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class QueryBackgroundVideoFragment_ViewBinding implements Unbinder {
    private QueryBackgroundVideoFragment target;

    /**
     * These two views are kept so that unbind can remove their click listeners.
     */
    private View view2131296766;
    private View view2131297667;

    @UiThread
    public QueryBackgroundVideoFragment_ViewBinding(final QueryBackgroundVideoFragment target, View source) {
        this.target = target;

        View view;
        // Required lookup: if the id is absent, the description string names the field or method
        // in the error that is raised.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_special_video, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_special_background, "method 'click'");
        view2131296766 = view;
        // The debouncing listener ignores rapid repeat taps before forwarding to click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_query_background_merge, "method 'click'");
        view2131297667 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        QueryBackgroundVideoFragment target = this.target;
        // A second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        view2131296766.setOnClickListener(null);
        view2131296766 = null;
        view2131297667.setOnClickListener(null);
        view2131297667 = null;
    }
}
