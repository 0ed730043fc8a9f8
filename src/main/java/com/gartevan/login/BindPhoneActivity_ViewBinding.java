/*
 * Finds BindPhoneActivity's six bound views in a root view, assigns them to the activity's fields,
 * and sends clicks on the get-code and register views to onViewClicked through debouncing
 * listeners. A missing id throws during construction, with the description naming the field.
 * unbind() reverses this once by clearing the fields and removing both listeners; a second call
 * throws IllegalStateException.
 */
package com.gartevan.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.view.CountDownButton;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the bindings as cleared.
   */
  private BindPhoneActivity target;

  /**
   * Both click views are kept here only so unbind() can remove their listeners.
   */
  private View viewBindTvGetCode;

  private View viewBindRegister;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Searches the window's decor view. The activity's layout must already be set, or every
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.bindEdMobile = Utils.findRequiredViewAsType(source, R.id.bind_edMobile, "field 'bindEdMobile'", EditText.class);
    target.bindEdCode = Utils.findRequiredViewAsType(source, R.id.bind_edCode, "field 'bindEdCode'", EditText.class);
    // One lookup serves both the field and the listener; castView requires the view to be a
    // CountDownButton.
    view = Utils.findRequiredView(source, R.id.bind_tv_getCode, "field 'bindTvGetCode' and method 'onViewClicked'");
    target.bindTvGetCode = Utils.castView(view, R.id.bind_tv_getCode, "field 'bindTvGetCode'", CountDownButton.class);
    viewBindTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bindRegister, "field 'bindRegister' and method 'onViewClicked'");
    target.bindRegister = Utils.castView(view, R.id.bindRegister, "field 'bindRegister'", Button.class);
    viewBindRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bgLl = Utils.findRequiredViewAsType(source, R.id.bg_ll, "field 'bgLl'", LinearLayout.class);
    target.bindBgLl = Utils.findRequiredViewAsType(source, R.id.bindBg_ll, "field 'bindBgLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy first, so clearing this.target still leaves the fields reachable to
    // reset.
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindEdMobile = null;
    target.bindEdCode = null;
    target.bindTvGetCode = null;
    target.bindRegister = null;
    target.bgLl = null;
    target.bindBgLl = null;

    viewBindTvGetCode.setOnClickListener(null);
    viewBindTvGetCode = null;
    viewBindRegister.setOnClickListener(null);
    viewBindRegister = null;
  }
}
