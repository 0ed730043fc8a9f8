/*
 * Connects SignInActivity's annotated fields and its click handler to views in the layout, and
 * releases them again. The constructor looks up each required view, assigns it to the activity's
 * field, and keeps a reference to each clickable view so that unbind can detach its listener.
 * Every listener forwards to onViewClicked. Construction comes first and unbind may run once; a
 * second unbind throws.
 */
package com.gartevan.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.user.calendar.SelectCalendar;

public class SignInActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a repeated call.
     */
    private SignInActivity target;

    /**
     * Kept only so unbind can remove listeners; image_back, tv_bean, tv_sucai and tv_share_wx have
     * no activity field, so these are the only references to them.
     */
    private View viewTvOk;
    private View viewSigninShare;
    private View viewImageBack;
    private View viewTvBean;
    private View viewTvSucai;
    private View viewTvShareWx;

    @UiThread
    public SignInActivity_ViewBinding(SignInActivity target) {
        // Searches from the window's decor view, so the activity's views must already be attached
        // to its window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignInActivity_ViewBinding(final SignInActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the quoted field if the id is missing
        // from source or the view has the wrong type.
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.mSelectCalendar = Utils.findRequiredViewAsType(source, R.id.mSelectCalendar, "field 'mSelectCalendar'", SelectCalendar.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        viewTvOk = view;
        // The debouncing listener filters rapid repeated clicks before delegating to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvBeans = Utils.findRequiredViewAsType(source, R.id.tv_beans, "field 'tvBeans'", TextView.class);
        view = Utils.findRequiredView(source, R.id.signin_share, "field 'signin_share' and method 'onViewClicked'");
        target.signin_share = Utils.castView(view, R.id.signin_share, "field 'signin_share'", RelativeLayout.class);
        viewSigninShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views bound only for clicks are looked up without a cast because no field receives them.
        view = Utils.findRequiredView(source, R.id.image_back, "method 'onViewClicked'");
        viewImageBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bean, "method 'onViewClicked'");
        viewTvBean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sucai, "method 'onViewClicked'");
        viewTvSucai = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_wx, "method 'onViewClicked'");
        viewTvShareWx = view;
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
        SignInActivity target = this.target;
        // Clearing target first makes a repeated call fail fast instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and detaching listeners drops the view references held by the
        // activity and by the anonymous listeners that capture target.
        target.ll = null;
        target.mSelectCalendar = null;
        target.tvOk = null;
        target.tvBeans = null;
        target.signin_share = null;
        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
        viewSigninShare.setOnClickListener(null);
        viewSigninShare = null;
        viewImageBack.setOnClickListener(null);
        viewImageBack = null;
        viewTvBean.setOnClickListener(null);
        viewTvBean = null;
        viewTvSucai.setOnClickListener(null);
        viewTvSucai = null;
        viewTvShareWx.setOnClickListener(null);
        viewTvShareWx = null;
    }
}
