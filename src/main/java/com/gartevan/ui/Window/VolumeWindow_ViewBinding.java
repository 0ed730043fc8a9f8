/*
 * Fills VolumeWindow's four view fields from the popup layout. Clicks on the confirm, volume and
 * delete icons all go to the single onViewClicked(View), which tells them apart by the clicked
 * view's id. unbind clears the fields and detaches all three listeners, and it may be called only
 * once.
 */
package com.gartevan.ui.Window;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class VolumeWindow_ViewBinding implements Unbinder {
  private VolumeWindow target;

  private View imgConfirmView;

  /**
   * The volume and delete icons have no field on the target. These references are the only handles
   * unbind has for clearing their listeners.
   */
  private View volumeIvView;

  private View deleteIvView;

  @UiThread
  public VolumeWindow_ViewBinding(VolumeWindow target, View source) {
    this.target = target;

    View view;
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.filter_seekbar, "field 'seekBar'", SeekBar.class);
    // img_confirm is looked up once and serves as both the bound field and the click source.
    view = Utils.findRequiredView(source, R.id.img_confirm, "field 'img_confirm' and method 'onViewClicked'");
    target.img_confirm = Utils.castView(view, R.id.img_confirm, "field 'img_confirm'", ImageView.class);
    imgConfirmView = view;
    // Each listener passes the clicked view through so the target's switch can match on its id.
    // Debouncing drops clicks that follow too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.deleteLl = Utils.findRequiredViewAsType(source, R.id.delete_ll, "field 'deleteLl'", LinearLayout.class);
    target.volumeRl = Utils.findRequiredViewAsType(source, R.id.volume_rl, "field 'volumeRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.volume_iv, "method 'onViewClicked'");
    volumeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_iv, "method 'onViewClicked'");
    deleteIvView = view;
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
    VolumeWindow target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.img_confirm = null;
    target.deleteLl = null;
    target.volumeRl = null;

    // Listeners are removed through the saved views, because the target's fields are already null
    // at this point.
    imgConfirmView.setOnClickListener(null);
    imgConfirmView = null;
    volumeIvView.setOnClickListener(null);
    volumeIvView = null;
    deleteIvView.setOnClickListener(null);
    deleteIvView = null;
  }
}
