/*
 * Connects StaticChartletFragment's three annotated view fields to views found by id under the
 * fragment's root view, and clears them on unbind. Each lookup throws if the id is missing or the
 * view has a different type, so the layout must contain all three.
 */
package com.gartevan.recommend.chartlet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

/**
 * StaticChartletFragment's ViewBinding
 */

public class StaticChartletFragment_ViewBinding implements Unbinder {
    private StaticChartletFragment target;


    @UiThread
    public StaticChartletFragment_ViewBinding(StaticChartletFragment target, View source) {
        // Kept so that unbind knows which fragment's fields to clear.
        this.target = target;


        target.charletListRv = Utils.findRequiredViewAsType(source, R.id.charlet_list_rv, "field 'charletListRv'", RecyclerView.class);
        target.charletListSrl = Utils.findRequiredViewAsType(source, R.id.charlet_list_srl, "field 'charletListSrl'", SwipeRefreshLayout.class);
        target.chartletEdit = Utils.findRequiredViewAsType(source, R.id.chartlet_edit, "field 'chartletEdit'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StaticChartletFragment target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Nulled so the fragment holds no references into its destroyed view hierarchy; the fields
        // must not be used again until the next bind.
        target.charletListRv = null;
        target.charletListSrl = null;
        target.chartletEdit = null;

    }
}
