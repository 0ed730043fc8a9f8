/*
 * Connects ToolMagazineFragment to its layout. The constructor assigns the recycler view and the
 * two panels to the fragment's fields and sends clicks on both panels to onViewClicked, and unbind
 * undoes all of it.
 */
package com.gartevan.ui.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class ToolMagazineFragment_ViewBinding implements Unbinder {
  private ToolMagazineFragment target;

  /**
   * Kept here so unbind can still detach the click listeners after it has cleared the fragment's
   * panel fields.
   */
  private View toolMagazineBgRlView;

  private View toolMagazineFaceRlView;

  @UiThread
  public ToolMagazineFragment_ViewBinding(final ToolMagazineFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout or the view has another type,
    // so binding fails early rather than leaving a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tool_magazine_bg_rl, "field 'toolMagazineBgRl' and method 'onViewClicked'");
    target.toolMagazineBgRl = Utils.castView(view, R.id.tool_magazine_bg_rl, "field 'toolMagazineBgRl'", RelativeLayout.class);
    toolMagazineBgRlView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap opens at most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_magazine_face_rl, "field 'toolMagazineFaceRl' and method 'onViewClicked'");
    target.toolMagazineFaceRl = Utils.castView(view, R.id.tool_magazine_face_rl, "field 'toolMagazineFaceRl'", RelativeLayout.class);
    toolMagazineFaceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolMagazineFragment target = this.target;
    // A second unbind throws because the first call set target to null; as CallSuper marks, a
    // subclass that overrides unbind must call this one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolMagazineBgRl = null;
    target.toolMagazineFaceRl = null;

    toolMagazineBgRlView.setOnClickListener(null);
    toolMagazineBgRlView = null;
    toolMagazineFaceRlView.setOnClickListener(null);
    toolMagazineFaceRlView = null;
  }
}
