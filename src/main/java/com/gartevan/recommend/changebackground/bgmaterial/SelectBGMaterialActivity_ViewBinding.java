/*
 * Binds the five views that SelectBGMaterialActivity marks with @BindView, looking each one up by
 * id in a source view and casting it to its field type. unbind sets the same five fields back to
 * null.
 */
package com.gartevan.recommend.changebackground.bgmaterial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class SelectBGMaterialActivity_ViewBinding implements Unbinder {
    private SelectBGMaterialActivity target;

    @UiThread
    public SelectBGMaterialActivity_ViewBinding(SelectBGMaterialActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectBGMaterialActivity_ViewBinding(SelectBGMaterialActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or its view has another type, so the
        // layout must contain all five ids.
        target.slMaterialStl = Utils.findRequiredViewAsType(source, R.id.sl_material_stl, "field 'slMaterialStl'", TabLayout.class);
        target.slMaterialVp = Utils.findRequiredViewAsType(source, R.id.sl_material_vp, "field 'slMaterialVp'", ViewPager.class);
        target.Re_video_bg = Utils.findRequiredViewAsType(source, R.id.Re_video_bg, "field 'Re_video_bg'", RelativeLayout.class);
        target.homepage_bg = Utils.findRequiredViewAsType(source, R.id.homepage_bg, "field 'homepage_bg'", ImageView.class);
        target.homepage_bg2 = Utils.findRequiredViewAsType(source, R.id.homepage_bg2, "field 'homepage_bg2'", ImageView.class);
    }

    /**
     * Can run only once: the first call clears target, and a second call hits the "Bindings
     * already cleared." guard.
     */
    @Override
    @CallSuper
    public void unbind() {
        SelectBGMaterialActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slMaterialStl = null;
        target.slMaterialVp = null;
        target.Re_video_bg = null;
        target.homepage_bg = null;
        target.homepage_bg2 = null;
    }
}
