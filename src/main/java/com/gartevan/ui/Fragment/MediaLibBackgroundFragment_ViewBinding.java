/*
 * Binds and clears the two view fields of MediaLibBackgroundFragment: the constructor looks them
 * up by id in the inflated view, and unbind nulls them.
 */
package com.gartevan.ui.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class MediaLibBackgroundFragment_ViewBinding implements Unbinder {
  private MediaLibBackgroundFragment target;

  @UiThread
  public MediaLibBackgroundFragment_ViewBinding(MediaLibBackgroundFragment target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view of another type fails here, with the quoted field
    // name in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaLibBackgroundFragment target = this.target;
    // A second unbind call throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
