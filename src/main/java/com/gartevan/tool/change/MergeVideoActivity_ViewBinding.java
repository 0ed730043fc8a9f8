/*
 * Connects MergeVideoActivity to its layout. Two image fields are filled by id, and the exchange
 * and merge buttons each get a listener that forwards to the activity's click method, which tells
 * them apart by view id. The button views are kept so that unbind can detach those listeners.
 * unbind works only once and throws if called again.
 */
package com.gartevan.tool.change;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class MergeVideoActivity_ViewBinding implements Unbinder {
  private MergeVideoActivity target;

  /**
   * Held only so unbind can remove the listener that was set on it.
   */
  private View exchangeButton;

  private View mergeButton;

  @UiThread
  public MergeVideoActivity_ViewBinding(MergeVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MergeVideoActivity_ViewBinding(MergeVideoActivity target, View source) {
    this.target = target;

    View view;
    target.ivReplace = Utils.findRequiredViewAsType(source, R.id.iv_replace, "field 'ivReplace'", ImageView.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_exchange, "method 'click'");
    exchangeButton = view;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the current
    // one, then passes the view on to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_merge_video, "method 'click'");
    mergeButton = view;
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
    MergeVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReplace = null;
    target.ivBackground = null;

    // Removing the listeners drops the references from the views back to the activity.
    exchangeButton.setOnClickListener(null);
    exchangeButton = null;
    mergeButton.setOnClickListener(null);
    mergeButton = null;
  }
}
