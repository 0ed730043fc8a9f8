/*
 * Looks up the TabLayout and ViewPager of MediaLibElementFragment by id and stores them in the
 * fragment's fields. unbind clears both fields and the binding's own fragment reference, and it
 * throws if called a second time.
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

public class MediaLibElementFragment_ViewBinding implements Unbinder {
  private MediaLibElementFragment fragment;

  @UiThread
  public MediaLibElementFragment_ViewBinding(MediaLibElementFragment fragment, View source) {
    this.fragment = fragment;
    // Throws if the id is missing or the view has another type, naming the field in the message.
    fragment.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaLibElementFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Nulling these fields drops the fragment's references to the old view tree.
    fragment.tabLayout = null;
    fragment.viewPager = null;
  }
}
