/*
 * Butter Knife binding for BasicToolTwoFragment. The constructor looks up the music-tool and voice
 * views, stores them and attaches debouncing listeners that call target.click. unbind reverses
 * this by clearing the target and then each listener and view reference in turn.
 */
package com.gartevan.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class BasicToolTwoFragment_ViewBinding implements Unbinder {
  private BasicToolTwoFragment target;

  private View musicToolView;
  private View voiceView;

  /**
   * Throws from findRequiredView if either id is absent from the layout passed as source.
   */
  @UiThread
  public BasicToolTwoFragment_ViewBinding(final BasicToolTwoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_music_tool, "method 'click'");
    musicToolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice, "method 'click'");
    voiceView = view;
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
    // A null target means unbind already ran, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    musicToolView.setOnClickListener(null);
    musicToolView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;


  }
}
