/*
 * Connects MoreActivity's three view fields and seven clickable rows to a view tree, and
 * disconnects them again. Each row gets a debouncing listener that forwards the click to
 * MoreActivity.click. The row is also kept in a field so that unbind can remove its listener
 * later. unbind clears the target first, so a second call throws before any view is touched.
 */
package com.gartevan.user.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class MoreActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null here means the bindings have already been cleared.
   */
  private MoreActivity target;

  /**
   * This field and the other six row fields exist only so that unbind can detach the listeners.
   */
  private View rlMessageNotice;

  private View rlClearCache;

  private View rlAboutUs;

  private View btnLogout;

  private View rlEditUser;

  private View rlFeedback;

  private View rlAccountBinding;

  @UiThread
  public MoreActivity_ViewBinding(MoreActivity target) {
    // With no explicit source, the window's decor view is searched, so the content must already be
    // attached at this point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreActivity_ViewBinding(final MoreActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // For rows only existence is checked; the description names the method that receives the
    // click.
    view = Utils.findRequiredView(source, R.id.rl_message_notice, "method 'click'");
    rlMessageNotice = view;
    // The debouncing listener drops clicks that come while an earlier click is still being
    // handled, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'click'");
    rlClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'click'");
    rlAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'click'");
    btnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit_user, "method 'click'");
    rlEditUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'click'");
    rlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account_binding, "method 'click'");
    rlAccountBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreActivity target = this.target;
    // Guards against a second unbind, so the fields are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCache = null;
    target.imgAvatar = null;
    target.tvNickname = null;

    // The listeners capture target, so they are removed before the references are dropped;
    // otherwise the rows would keep the activity reachable.
    rlMessageNotice.setOnClickListener(null);
    rlMessageNotice = null;
    rlClearCache.setOnClickListener(null);
    rlClearCache = null;
    rlAboutUs.setOnClickListener(null);
    rlAboutUs = null;
    btnLogout.setOnClickListener(null);
    btnLogout = null;
    rlEditUser.setOnClickListener(null);
    rlEditUser = null;
    rlFeedback.setOnClickListener(null);
    rlFeedback = null;
    rlAccountBinding.setOnClickListener(null);
    rlAccountBinding = null;
  }
}
