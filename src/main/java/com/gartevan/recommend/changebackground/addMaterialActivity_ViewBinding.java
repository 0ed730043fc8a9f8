/*
 * Butter Knife view binding for addMaterialActivity: a constructor looks up the three annotated
 * views in a source view and stores them in the activity's fields, and unbind clears those fields
 * again.
 */
package com.gartevan.recommend.changebackground;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class addMaterialActivity_ViewBinding implements Unbinder {
    private addMaterialActivity target;

    @UiThread
    public addMaterialActivity_ViewBinding(addMaterialActivity target) {
        // Without an explicit source, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public addMaterialActivity_ViewBinding(addMaterialActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or has another type, and the quoted text names
        // the field in that error.
        target.slMaterialStl = Utils.findRequiredViewAsType(source, R.id.sl_material_stl, "field 'slMaterialStl'", TabLayout.class);
        target.slMaterialVp = Utils.findRequiredViewAsType(source, R.id.sl_material_vp, "field 'slMaterialVp'", ViewPager.class);
        target.video_bg_add = Utils.findRequiredViewAsType(source, R.id.video_bg_add, "field 'video_bg_add'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        addMaterialActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slMaterialStl = null;
        target.slMaterialVp = null;
        target.video_bg_add = null;
    }
}
