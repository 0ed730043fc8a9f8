/*
 * Fills MyMaterialFragment's three view fields with the views that have matching ids inside the
 * given root view, and clears them again on unbind.
 */
package com.gartevan.recommend.changebackground;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class MyMaterialFragment_ViewBinding implements Unbinder {
  private MyMaterialFragment target;

  @UiThread
  public MyMaterialFragment_ViewBinding(MyMaterialFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.myLl = Utils.findRequiredViewAsType(source, R.id.my_ll, "field 'myLl'", LinearLayout.class);
    target.myRv = Utils.findRequiredViewAsType(source, R.id.my_rv, "field 'myRv'", RecyclerView.class);
    target.mySrl = Utils.findRequiredViewAsType(source, R.id.my_srl, "field 'mySrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMaterialFragment target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myLl = null;
    target.myRv = null;
    target.mySrl = null;
  }
}
