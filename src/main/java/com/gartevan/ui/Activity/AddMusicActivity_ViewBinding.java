/*
 * Connects AddMusicActivity's four views and its back-button click handler. The constructor finds
 * each view by id with a required type. For back_iv it keeps the raw view and attaches a
 * debouncing listener that calls onViewClicked(). unbind() nulls the fields, removes that listener
 * and drops the target, and a second call throws IllegalStateException.
 */
package com.gartevan.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class AddMusicActivity_ViewBinding implements Unbinder {
  private AddMusicActivity target;

  /**
   * Kept so unbind() can detach the click listener from the same view instance it was attached to.
   */
  private View backIvView;

  @UiThread
  public AddMusicActivity_ViewBinding(AddMusicActivity target) {
    // The window's decor view is used as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMusicActivity_ViewBinding(final AddMusicActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.reLoading = Utils.findRequiredViewAsType(source, R.id.chose_rl_loading_music, "field 'reLoading'", RelativeLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'textView'", TextView.class);
    // The description names both the field and the method, so a missing id is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener drops rapid repeated clicks before forwarding a single one to
    // onViewClicked().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.reLoading = null;
    target.textView = null;
    target.backIv = null;

    // Removing the listener stops the view from calling into the target after bindings are
    // cleared.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
