/*
 * ButterKnife binder that stores the et_sign EditText and the tv_length TextView in SignActivity's
 * fields and clears them on unbind, throwing IllegalStateException if unbind runs twice.
 * SignActivity binds in onCreate and again in initView, so two binders are created and the later
 * one overwrites the same fields.
 */
package com.gartevan.user.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    // Both ids must exist under the source view or the lookup throws; with the one-argument
    // constructor, the source is the decor view.
    target.mSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'mSign'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSign = null;
    target.tvLength = null;
  }
}
