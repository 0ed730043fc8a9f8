/*
 * Connects MyPreviewActivity's fields and its back and more clicks to views found under a root
 * view. unbind undoes this and can be called only once. viewBack and viewMore are kept so unbind
 * can detach the listeners that were set.
 */
package com.gartevan.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

/**
 * Binds the player frame, the title bar texts and the title field, and the back and save clicks.
 */
public class MyPreviewActivity_ViewBinding implements Unbinder {
  private MyPreviewActivity target;

  private View viewBack;

  private View viewMore;

  @UiThread
  public MyPreviewActivity_ViewBinding(MyPreviewActivity target) {
    // An activity binds against its window's decor view, so every id below is searched in the
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPreviewActivity_ViewBinding(final MyPreviewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, so layout mismatches
    // fail here rather than later.
    target.flPlay = Utils.findRequiredViewAsType(source, R.id.fl_play, "field 'flPlay'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.etVideoTitle = Utils.findRequiredViewAsType(source, R.id.et_video_title, "field 'etVideoTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener drops clicks that come too close together, so a double tap calls
    // onViewClicked once. The clicked view is passed on so the activity can tell back from more.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_more is both a field and a click target; both clicks go to the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    viewMore = view;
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
    MyPreviewActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flPlay = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.etVideoTitle = null;

    // Listeners are removed so the views no longer hold references to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
