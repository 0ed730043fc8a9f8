/*
 * Binds the fragment's RecyclerView field and routes clicks on the back icon and on the next-step
 * text to its click method; unbind undoes both. The two views are kept in fields only so unbind
 * can remove their listeners.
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

public class QueryUploadedVideoFragment_ViewBinding implements Unbinder {
  private QueryUploadedVideoFragment target;

  private View view2131296763;

  private View view2131297653;

  @UiThread
  public QueryUploadedVideoFragment_ViewBinding(final QueryUploadedVideoFragment target,
      View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_background_video, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_change_background, "method 'click'");
    view2131296763 = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread re-enables it
    // after the previous one, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The next-step text goes to the same click method, which tells the two views apart by id.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'click'");
    view2131297653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryUploadedVideoFragment target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listeners drops their references to the fragment, so these views no longer call
    // into it.
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
    view2131297653.setOnClickListener(null);
    view2131297653 = null;
  }
}
