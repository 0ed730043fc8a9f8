/*
 * Wires MyFragment's views from an inflated layout. The three required views are looked up by id
 * and cast into the fragment's fields. my_ll gets a debouncing click listener that calls
 * onViewClicked. unbind reverses all of this and may run only once.
 */
package com.gartevan.recommend.replacevideo.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  private View myLlClickView;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.my_ll, "field 'myLl' and method 'onViewClicked'");
    target.myLl = Utils.castView(view, R.id.my_ll, "field 'myLl'", LinearLayout.class);
    // Kept so that unbind can remove the click listener from this exact view.
    myLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.myRv = Utils.findRequiredViewAsType(source, R.id.my_rv, "field 'myRv'", RecyclerView.class);
    target.mySrl = Utils.findRequiredViewAsType(source, R.id.my_srl, "field 'mySrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails fast instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myLl = null;
    target.myRv = null;
    target.mySrl = null;

    // Removing the listener ensures a later click on the view cannot reach the unbound fragment.
    myLlClickView.setOnClickListener(null);
    myLlClickView = null;
  }
}
