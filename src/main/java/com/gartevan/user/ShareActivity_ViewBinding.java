/*
 * Connects a ShareActivity to its views for ButterKnife. The constructor finds seven views by id
 * and stores them in the activity's fields. It also attaches click listeners to three action
 * views, and each of these calls onViewClicked. The one-argument constructor searches from the
 * window's decor view. unbind sets the fields to null, detaches the three listeners and drops its
 * own references, and it may be called only once.
 */
package com.gartevan.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  /**
   * Kept so that unbind can detach this view's listener. The next two fields serve the same
   * purpose for the other action views.
   */
  private View view2131296923;

  private View view2131296928;

  private View view2131296929;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Searches from the decor view, so the ids may sit anywhere in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or its view has another type.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvHits = Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'tvHits'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvZuopin = Utils.findRequiredViewAsType(source, R.id.tv_zuopin, "field 'tvZuopin'", TextView.class);
    target.imgZxing = Utils.findRequiredViewAsType(source, R.id.img_zxing, "field 'imgZxing'", ImageView.class);
    target.share_lin = Utils.findRequiredViewAsType(source, R.id.share_lin, "field 'share_lin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_baocun, "method 'onViewClicked'");
    view2131296923 = view;
    // DebouncingOnClickListener lets through only the first of rapid repeated clicks. doClick
    // passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_haoyou, "method 'onViewClicked'");
    view2131296928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_haoyouquan, "method 'onViewClicked'");
    view2131296929 = view;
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
    ShareActivity target = this.target;
    // A second call throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvName = null;
    target.tvHits = null;
    target.tvFans = null;
    target.tvZuopin = null;
    target.imgZxing = null;
    target.share_lin = null;

    // Removing the listeners means the three views no longer hold the activity through the
    // anonymous listener classes.
    view2131296923.setOnClickListener(null);
    view2131296923 = null;
    view2131296928.setOnClickListener(null);
    view2131296928 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
  }
}
