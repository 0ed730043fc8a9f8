/*
 * Wires RegisterActivity to its views. The two-argument constructor finds three EditText fields
 * and the auth-code TextView, and gives seven views a DebouncingOnClickListener that forwards each
 * click to target.click. unbind may run only once; it nulls those fields and removes every
 * listener, so the views no longer reach the activity.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View authCodeView;

  private View passwordRegisterView;

  private View goLoginView;

  private View qqView;

  private View weiboView;

  private View wechatView;

  private View ruleView;

  /**
   * Searches the whole window's decor view. ButterKnife.bind(this, view) in RegisterActivity uses
   * the two-argument form with the inflated view instead.
   */
  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_register_phone_number, "field 'mPhoneNumber'", EditText.class);
    target.mAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mAuthCode'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_phone_password, "field 'mPassword'", EditText.class);
    // tv_get_auth_code is both a field and a click source, so it is found once as a plain View,
    // cast for authCode, and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_auth_code, "field 'authCode' and method 'click'");
    // castView throws if the view is not a TextView, and names 'authCode' in the message.
    target.authCode = Utils.castView(view, R.id.tv_get_auth_code, "field 'authCode'", TextView.class);
    authCodeView = view;
    // Rapid repeat clicks are filtered before doClick forwards the view to the activity's single
    // click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_password_register, "method 'click'");
    passwordRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_login, "method 'click'");
    goLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'click'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'click'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'click'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Clicks on tv_rule reach click, which answers with the coming-soon toast.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'click'");
    ruleView = view;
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
    RegisterActivity target = this.target;
    // A second unbind throws because target is already null; the local copy keeps the activity
    // reachable for the clearing below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumber = null;
    target.mAuthCode = null;
    target.mPassword = null;
    // authCode refers to the same view as authCodeView, whose listener is removed separately
    // below.
    target.authCode = null;

    // Clearing each listener drops the anonymous class's hold on the activity, and nulling the
    // field releases the view.
    authCodeView.setOnClickListener(null);
    authCodeView = null;
    passwordRegisterView.setOnClickListener(null);
    passwordRegisterView = null;
    goLoginView.setOnClickListener(null);
    goLoginView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
  }
}
