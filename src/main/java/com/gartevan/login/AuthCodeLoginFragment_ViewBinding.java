/*
 * Looks up each view of the auth-code login screen in a given root view, stores it in the matching
 * field of the AuthCodeLoginFragment target, and sends clicks on eleven views to the target's
 * single onViewClicked(View) through debouncing listeners. The constructor does every lookup and
 * listener setup at once. The layout must therefore contain every listed id, or
 * Utils.findRequiredView throws, using the quoted description to name the field or method. Each
 * view that gets a listener is also kept in a private field so unbind() can detach it. unbind()
 * works once: it clears the fragment's fields and the listeners, and a second call throws
 * IllegalStateException.
 */
package com.gartevan.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.view.CountDownButton;

public class AuthCodeLoginFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind() sets this to null, and that null is what marks
   * the bindings as already cleared.
   */
  private AuthCodeLoginFragment target;

  /**
   * The private view fields hold every view that received a click listener, including the three
   * social icons that have no field on the fragment, so unbind() can remove listeners without
   * searching the hierarchy again.
   */
  private View viewPhoneNumber;

  private View viewEtGetCode;

  private View viewTvGetCode;

  private View viewEtPassword;

  private View viewImgCheckPassword;

  private View viewTvForgetPassword;

  private View viewBtnAuthCodeLogin;

  private View viewTvCodeLogin;

  private View viewIvWeibo;

  private View viewIvQq;

  private View viewIvWechat;

  @UiThread
  public AuthCodeLoginFragment_ViewBinding(final AuthCodeLoginFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, so castView checks that this same view is
    // an EditText. The description string is used only in the exception message when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.et_login_phone_number, "field 'mPhoneNumber' and method 'onViewClicked'");
    target.mPhoneNumber = Utils.castView(view, R.id.et_login_phone_number, "field 'mPhoneNumber'", EditText.class);
    viewPhoneNumber = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous debounced
    // click has been re-enabled on the main thread, so a rapid double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All listeners forward to the same method, so the fragment must tell views apart by their
        // id.
        target.onViewClicked(v);
      }
    });
    // Views that have a field but no listener use findRequiredViewAsType, which looks up and casts
    // in one call.
    target.relativeCode = Utils.findRequiredViewAsType(source, R.id.relative_code, "field 'relativeCode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.et_get_code, "field 'etGetCode' and method 'onViewClicked'");
    target.etGetCode = Utils.castView(view, R.id.et_get_code, "field 'etGetCode'", EditText.class);
    viewEtGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    // The cast targets the custom CountDownButton, so a layout with another view class at this id
    // fails here during binding rather than later.
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", CountDownButton.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'onViewClicked'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    viewEtPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCheckPassword, "field 'imgCheckPassword' and method 'onViewClicked'");
    target.imgCheckPassword = Utils.castView(view, R.id.imgCheckPassword, "field 'imgCheckPassword'", ImageView.class);
    viewImgCheckPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    viewTvForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_auth_code_login, "field 'btnAuthCodeLogin' and method 'onViewClicked'");
    target.btnAuthCodeLogin = Utils.castView(view, R.id.btn_auth_code_login, "field 'btnAuthCodeLogin'", Button.class);
    viewBtnAuthCodeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCodeLogin, "field 'tvCodeLogin' and method 'onViewClicked'");
    target.tvCodeLogin = Utils.castView(view, R.id.tvCodeLogin, "field 'tvCodeLogin'", TextView.class);
    viewTvCodeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_NewPassword, "field 'etNewPassword'", EditText.class);
    target.relayoutPassword = Utils.findRequiredViewAsType(source, R.id.relayout_password, "field 'relayoutPassword'", RelativeLayout.class);
    // Kept as a plain View, so no type is checked for this one.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg_ll, "field 'bg'", LinearLayout.class);
    // The three social icons are only found and wired to the click method; the fragment has no
    // field for them, so the description mentions only the method.
    view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'onViewClicked'");
    viewIvWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onViewClicked'");
    viewIvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onViewClicked'");
    viewIvWechat = view;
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
    // Copies target into a local before clearing this.target, so the fragment's fields can still
    // be reset, and any later call hits the null check.
    AuthCodeLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views from the bound layout.
    target.mPhoneNumber = null;
    target.relativeCode = null;
    target.etGetCode = null;
    target.tvGetCode = null;
    target.etPassword = null;
    target.imgCheckPassword = null;
    target.tvForgetPassword = null;
    target.btnAuthCodeLogin = null;
    target.tvCodeLogin = null;
    target.etNewPassword = null;
    target.relayoutPassword = null;
    target.viewLine = null;
    target.bg = null;

    // Removing each listener also drops the anonymous listener that captured the fragment; each
    // field is nulled afterwards so the binding holds no views either.
    viewPhoneNumber.setOnClickListener(null);
    viewPhoneNumber = null;
    viewEtGetCode.setOnClickListener(null);
    viewEtGetCode = null;
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewEtPassword.setOnClickListener(null);
    viewEtPassword = null;
    viewImgCheckPassword.setOnClickListener(null);
    viewImgCheckPassword = null;
    viewTvForgetPassword.setOnClickListener(null);
    viewTvForgetPassword = null;
    viewBtnAuthCodeLogin.setOnClickListener(null);
    viewBtnAuthCodeLogin = null;
    viewTvCodeLogin.setOnClickListener(null);
    viewTvCodeLogin = null;
    viewIvWeibo.setOnClickListener(null);
    viewIvWeibo = null;
    viewIvQq.setOnClickListener(null);
    viewIvQq = null;
    viewIvWechat.setOnClickListener(null);
    viewIvWechat = null;
  }
}
