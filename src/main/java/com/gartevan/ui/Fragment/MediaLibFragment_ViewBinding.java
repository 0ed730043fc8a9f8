/*
 * Connects MediaLibFragment to its layout. The constructor assigns the pager, the two tab labels
 * and the add button to the fragment's fields and routes clicks on the three clickable views to
 * onViewClicked. unbind detaches the listeners and clears every field.
 */
package com.gartevan.ui.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class MediaLibFragment_ViewBinding implements Unbinder {
  private MediaLibFragment target;

  /**
   * The binding keeps its own references to the clicked views because unbind clears the fragment's
   * fields before it removes the listeners.
   */
  private View tvElementView;

  private View tvBackgroundView;

  private View imgAddView;

  @UiThread
  public MediaLibFragment_ViewBinding(final MediaLibFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tvElement, "field 'tvElement' and method 'onViewClicked'");
    target.tvElement = Utils.castView(view, R.id.tvElement, "field 'tvElement'", TextView.class);
    tvElementView = view;
    // The debouncing listener ignores further clicks until the main thread has processed the
    // current one, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBackground, "field 'tvBackground' and method 'onViewClicked'");
    target.tvBackground = Utils.castView(view, R.id.tvBackground, "field 'tvBackground'", TextView.class);
    tvBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAdd, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.imgAdd, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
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
    MediaLibFragment target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvElement = null;
    target.tvBackground = null;
    target.imgAdd = null;

    // Removing the listeners drops the anonymous listeners' reference to the fragment, so the
    // views no longer keep it reachable.
    tvElementView.setOnClickListener(null);
    tvElementView = null;
    tvBackgroundView.setOnClickListener(null);
    tvBackgroundView = null;
    imgAddView.setOnClickListener(null);
    imgAddView = null;
  }
}
