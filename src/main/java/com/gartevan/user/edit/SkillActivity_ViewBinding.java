/*
 * Wires SkillActivity's annotated fields and its onViewClicked handler to views found under a root
 * view, and undoes that in unbind. The constructor looks up each id as a required view, casts it
 * to the field's type and stores it on the target. The three slot TextViews and the rl_ladels row
 * also get a DebouncingOnClickListener that forwards to target.onViewClicked, which collapses
 * rapid repeated taps. Those four views are kept in fields so unbind can detach their listeners.
 */
package com.gartevan.user.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.gartevan.R;

public class SkillActivity_ViewBinding implements Unbinder {
    private SkillActivity target;

    /**
     * Held only so unbind can remove the listeners set on them.
     */
    private View label1View;
    private View label2View;
    private View label3View;
    private View labelsRowView;

    @UiThread
    public SkillActivity_ViewBinding(SkillActivity target) {
        // Binds against the window's decor view, so each id may sit anywhere in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SkillActivity_ViewBinding(final SkillActivity target, View source) {
        this.target = target;

        // The quoted description goes into the exception thrown when the id is missing or the view
        // has the wrong type.
        target.labels = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labels'", LabelsView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_label1, "field 'tvLabel1' and method 'onViewClicked'");
        target.tvLabel1 = Utils.castView(view, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
        label1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


        view = Utils.findRequiredView(source, R.id.tv_label2, "field 'tvLabel2' and method 'onViewClicked'");
        target.tvLabel2 = Utils.castView(view, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
        label2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_label3, "field 'tvLabel3' and method 'onViewClicked'");
        target.tvLabel3 = Utils.castView(view, R.id.tv_label3, "field 'tvLabel3'", TextView.class);
        label3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvSelectCount = Utils.findRequiredViewAsType(source, R.id.tv_select_count, "field 'tvSelectCount'", TextView.class);
        target.tvMores = Utils.findRequiredViewAsType(source, R.id.tv_mores, "field 'tvMores'", TextView.class);

        // The row has no field on the target; it is looked up only to attach the click forwarder.
        view = Utils.findRequiredView(source, R.id.rl_ladels, "method 'onViewClicked'");
        labelsRowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });


    }

    /**
     * Works once per binding: the first call nulls target, so a second call throws
     * IllegalStateException. After it, the activity's view fields are null and the four views no
     * longer forward clicks.
     */
    @CallSuper
    @Override
    public void unbind() {
        SkillActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.labels = null;
        target.tvLabel1 = null;
        target.tvLabel2 = null;
        target.tvLabel3 = null;
        target.tvSelectCount = null;
        target.tvMores = null;
        label1View.setOnClickListener(null);
        label1View = null;
        label2View.setOnClickListener(null);
        label2View = null;
        label3View.setOnClickListener(null);
        label3View = null;
        labelsRowView.setOnClickListener(null);
        labelsRowView = null;
    }
}
