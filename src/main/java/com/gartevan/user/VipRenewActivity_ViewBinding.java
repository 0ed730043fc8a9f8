/*
 * Binds a VipRenewActivity's text views to its fields and wires its back button, then undoes both
 * in unbind. The constructor looks up each required view under the source view and writes it
 * straight into the activity's fields, so the activity can use them only after binding. unbind
 * clears those fields and the click listener, and may run only once per binding object.
 */
package com.gartevan.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class VipRenewActivity_ViewBinding implements Unbinder {
  private VipRenewActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View backView;

  @UiThread
  public VipRenewActivity_ViewBinding(VipRenewActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipRenewActivity_ViewBinding(final VipRenewActivity target, View source) {
    this.target = target;

    View view;
    target.tvAutoFill = Utils.findRequiredViewAsType(source, R.id.tv_autoFill, "field 'tvAutoFill'", TextView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_itemName, "field 'tvItemName'", TextView.class);
    target.tvItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_itemPrice, "field 'tvItemPrice'", TextView.class);
    target.tvNextFillDate = Utils.findRequiredViewAsType(source, R.id.tv_nextFillDate, "field 'tvNextFillDate'", TextView.class);
    target.tvPayChannel = Utils.findRequiredViewAsType(source, R.id.tv_payChannel, "field 'tvPayChannel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_vip, "method 'onViewClicked'");
    backView = view;
    // ButterKnife's debouncing listener drops clicks that closely follow an accepted one, so a
    // quick double tap calls onViewClicked once.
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
    VipRenewActivity target = this.target;
    // The first call nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAutoFill = null;
    target.tvItemName = null;
    target.tvItemPrice = null;
    target.tvNextFillDate = null;
    target.tvPayChannel = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
