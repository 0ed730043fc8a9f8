package com.gartevan.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

/**
 * Binds six fields and routes four click targets to onViewClicked. pay_w_ll and pay_ali_ll get a
 * click listener but no field.
 */
public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View paySubmitBtnView;

  private View payWLlView;

  private View ivBackPayView;

  private View payAliLlView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.payNameTx = Utils.findRequiredViewAsType(source, R.id.pay_name_tx, "field 'payNameTx'", TextView.class);
    target.payMoneyTx = Utils.findRequiredViewAsType(source, R.id.pay_money_tx, "field 'payMoneyTx'", TextView.class);
    target.wpayImg = Utils.findRequiredViewAsType(source, R.id.wpay_img, "field 'wpayImg'", ImageView.class);
    target.alipayImg = Utils.findRequiredViewAsType(source, R.id.alipay_img, "field 'alipayImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pay_submit_btn, "field 'paySubmitBtn' and method 'onViewClicked'");
    target.paySubmitBtn = Utils.castView(view, R.id.pay_submit_btn, "field 'paySubmitBtn'", Button.class);
    paySubmitBtnView = view;
    // A debouncing listener ignores taps that arrive before the previous one has been handled, so
    // a quick double tap yields one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_pay, "field 'ivBackPay' and method 'onViewClicked'");
    target.ivBackPay = Utils.castView(view, R.id.iv_back_pay, "field 'ivBackPay'", ImageView.class);
    ivBackPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_w_ll, "method 'onViewClicked'");
    payWLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_ali_ll, "method 'onViewClicked'");
    payAliLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payNameTx = null;
    target.payMoneyTx = null;
    target.wpayImg = null;
    target.alipayImg = null;
    target.paySubmitBtn = null;
    target.ivBackPay = null;

    // Clearing the listeners stops these views from holding a reference to the target after
    // unbind.
    paySubmitBtnView.setOnClickListener(null);
    paySubmitBtnView = null;
    ivBackPayView.setOnClickListener(null);
    ivBackPayView = null;
    payWLlView.setOnClickListener(null);
    payWLlView = null;
    payAliLlView.setOnClickListener(null);
    payAliLlView = null;
  }
}
