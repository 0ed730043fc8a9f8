/*
 * Wires RecordWindow's view fields to the inflated popup layout and routes confirm-button clicks
 * to onViewClicked; unbind undoes both. Each lookup throws an exception naming the field if the id
 * is missing or the view has the wrong type.
 */
package com.gartevan.ui.Window;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.view.ArcProgressView;

public class RecordWindow_ViewBinding implements Unbinder {
  private RecordWindow target;

  /**
   * Kept so that unbind can still detach the click listener after it has cleared the target's
   * img_confirm field.
   */
  private View imgConfirmView;

  @UiThread
  public RecordWindow_ViewBinding(RecordWindow target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ArcProgressView.class);
    target.reRecord = Utils.findRequiredViewAsType(source, R.id.re_record, "field 'reRecord'", RelativeLayout.class);
    target.tvRecordState = Utils.findRequiredViewAsType(source, R.id.tvRecord_state, "field 'tvRecordState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_confirm, "field 'img_confirm' and method 'onViewClicked'");
    target.img_confirm = Utils.castView(view, R.id.img_confirm, "field 'img_confirm'", ImageView.class);
    imgConfirmView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordWindow target = this.target;
    // target doubles as the bound flag. The first unbind nulls it, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.reRecord = null;
    target.tvRecordState = null;
    target.img_confirm = null;

    imgConfirmView.setOnClickListener(null);
    imgConfirmView = null;
  }
}
