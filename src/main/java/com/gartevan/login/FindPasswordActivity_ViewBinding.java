/*
 * Binds FindPasswordActivity's three input fields and its get-code view from a root view, and
 * sends clicks on the get-code view and the finish button to the activity's click(View) through
 * debouncing listeners. A missing id throws during construction, with the description naming the
 * field or method. unbind() clears the fields and both listeners once; a repeat call throws
 * IllegalStateException.
 */
package com.gartevan.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class FindPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a second unbind() is detected.
   */
  private FindPasswordActivity target;

  private View viewFindAuthCode;

  /**
   * The finish button has no field on the activity, so this reference is the only one kept to
   * remove its listener.
   */
  private View viewBtnFinish;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    // Searches the window's decor view, so the layout must already be in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_find_phone_number, "field 'mPhoneNumber'", EditText.class);
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_find_auth_code, "field 'mEtAuthCode'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_find_new_password, "field 'mPassword'", EditText.class);
    // Here mAuthCode is cast only to TextView, so any TextView subclass at this id passes.
    view = Utils.findRequiredView(source, R.id.tv_find_auth_code, "field 'mAuthCode' and method 'click'");
    target.mAuthCode = Utils.castView(view, R.id.tv_find_auth_code, "field 'mAuthCode'", TextView.class);
    viewFindAuthCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Only the click method is bound for this id, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'click'");
    viewBtnFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes a local copy before clearing this.target, so the fields can still be reset and any
    // later call hits the null check.
    FindPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumber = null;
    target.mEtAuthCode = null;
    target.mPassword = null;
    target.mAuthCode = null;

    viewFindAuthCode.setOnClickListener(null);
    viewFindAuthCode = null;
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
  }
}
