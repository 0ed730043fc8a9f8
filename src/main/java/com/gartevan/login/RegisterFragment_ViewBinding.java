/*
 * Wires RegisterFragment's views and clicks by hand. The constructor looks up each required view
 * under the given root, assigns the fragment fields and routes all seven clickable ids to the
 * single onViewClicked handler. Clickable views are kept in fields so that unbind can detach their
 * listeners and drop every reference. The binder must be built after the layout is inflated and
 * unbound at most once.
 */
package com.gartevan.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.view.CountDownButton;

public class RegisterFragment_ViewBinding implements Unbinder {
    private RegisterFragment target;

    /**
     * Held only so unbind can clear each listener; iv_weibo, iv_qq, iv_wechat, tv_service and
     * tv_privacy have no fragment field of their own.
     */
    private View viewButRegister;
    private View viewGetCode;
    private View viewWeibo;
    private View viewQq;
    private View viewWechat;
    private View viewService;
    private View viewPrivacy;

    @UiThread
    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent
        // or the view has the wrong type, so a layout change fails at bind time instead of later.
        target.edMobile = Utils.findRequiredViewAsType(source, R.id.edMobile, "field 'edMobile'", EditText.class);
        target.edCode = Utils.findRequiredViewAsType(source, R.id.edCode, "field 'edCode'", EditText.class);
        target.edPassword = Utils.findRequiredViewAsType(source, R.id.edPassword, "field 'edPassword'", EditText.class);
        // butRegister and tv_getCode are both fields and click targets, so one lookup feeds both
        // the field cast and the listener.
        view = Utils.findRequiredView(source, R.id.butRegister, "field 'butRegister' and method 'onViewClicked'");
        target.butRegister = Utils.castView(view, R.id.butRegister, "field 'butRegister'", Button.class);
        viewButRegister = view;
        // DebouncingOnClickListener drops a click that arrives while the previous one is still
        // being handled, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'butCode' and method 'onViewClicked'");
        target.butCode = Utils.castView(view, R.id.tv_getCode, "field 'butCode'", CountDownButton.class);
        viewGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.protocol, "field 'checkBox'", CheckBox.class);
        target.edTowPassword = Utils.findRequiredViewAsType(source, R.id.edTowPassword, "field 'edTowPassword'", EditText.class);
        // bg must be bound here, because the fragment's text watchers call updateBackgroundAlpha,
        // which dereferences it.
        target.bg=Utils.findRequiredViewAsType(source,R.id.bg_ll,"field 'bg'",LinearLayout.class);
        // Social and link views bind only a listener; the description string names just the
        // method, for use in the error message.
        view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'onViewClicked'");
        viewWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onViewClicked'");
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onViewClicked'");
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view=Utils.findRequiredView(source,R.id.tv_service,"method 'onViewClicked'");
        viewService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view=Utils.findRequiredView(source,R.id.tv_privacy,"method 'onViewClicked'");
        viewPrivacy = view;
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
        RegisterFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops this binder's hold on the fragment's views.
        target.edMobile = null;
        target.edCode = null;
        target.edPassword = null;
        target.butRegister = null;
        target.butCode = null;
        target.checkBox = null;
        target.edTowPassword = null;
        target.bg=null;
        // Each listener is removed before its reference is dropped, so the views stop calling into
        // the fragment.
        viewButRegister.setOnClickListener(null);
        viewButRegister = null;
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewWeibo.setOnClickListener(null);
        viewWeibo = null;
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewService.setOnClickListener(null);
        viewService=null;
        viewPrivacy.setOnClickListener(null);
        viewPrivacy=null;
    }
}
