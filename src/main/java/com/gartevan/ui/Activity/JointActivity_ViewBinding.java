/*
 * ButterKnife binding for JointActivity. The constructor looks up the required views by id and
 * stores them in the activity's fields. It wires imgBack and butNext through debouncing click
 * listeners to onViewClicked. unbind reverses all of this once.
 */
package com.gartevan.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.view.CustomJzvd;

public class JointActivity_ViewBinding implements Unbinder {
  private JointActivity target;

  private View view2131296722;

  private View view2131296458;

  @UiThread
  public JointActivity_ViewBinding(JointActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JointActivity_ViewBinding(final JointActivity target, View source) {
    this.target = target;

    View view;
    target.customJzvd = Utils.findRequiredViewAsType(source, R.id.preview_video, "field 'customJzvd'", CustomJzvd.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onViewClicked'");
    // Kept so unbind can remove the click listener and drop the reference.
    view2131296722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.butNext, "method 'onViewClicked'");
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JointActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customJzvd = null;
    target.recyclerView = null;
    target.scrollView = null;

    view2131296722.setOnClickListener(null);
    view2131296722 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
  }
}
