/*
 * Wires the detail screen's views and buttons to the activity. It finds every annotated view by id
 * under a root view, assigns it to the activity's field, and attaches click listeners. The delete
 * and download buttons call onViewClicked(View) and the back button calls onViewClicked(). The
 * clicked views are kept in fields so unbind can detach their listeners and drop every reference.
 */
package com.gartevan.user.works;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.view.CustomJzvd;

public class UserMaterialVideoDetailsActivity_ViewBinding implements Unbinder {
  private UserMaterialVideoDetailsActivity target;

  private View viewImgDel;

  private View viewImgDown;

  private View viewIgBack;

  @UiThread
  public UserMaterialVideoDetailsActivity_ViewBinding(UserMaterialVideoDetailsActivity target) {
    // The window's decor view serves as root, so any view in the content layout set before binding
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMaterialVideoDetailsActivity_ViewBinding(final UserMaterialVideoDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.selectVideoCj = Utils.findRequiredViewAsType(source, R.id.select_video_cj, "field 'selectVideoCj'", CustomJzvd.class);
    target.tvWorksClass = Utils.findRequiredViewAsType(source, R.id.tv_works_class, "field 'tvWorksClass'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_newshare, "field 'imgShare'", ImageView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlLike = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'rlLike'", RelativeLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // findRequiredView and castView are separate steps because the same view is needed for the
    // typed field and for the click listener. The error text names both uses.
    view = Utils.findRequiredView(source, R.id.img_del, "field 'img_del' and method 'onViewClicked'");
    target.img_del = Utils.castView(view, R.id.img_del, "field 'img_del'", ImageView.class);
    viewImgDel = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap cannot start two
    // deletes or downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_down, "field 'img_down' and method 'onViewClicked'");
    target.img_down = Utils.castView(view, R.id.img_down, "field 'img_down'", ImageView.class);
    viewImgDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button has no field. It is looked up only to attach the listener that finishes the
    // activity.
    view = Utils.findRequiredView(source, R.id.ig_back, "method 'onViewClicked'");
    viewIgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMaterialVideoDetailsActivity target = this.target;
    // Unbinding works once only. target is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectVideoCj = null;
    target.tvWorksClass = null;
    target.tvName = null;
    target.tvView = null;
    target.imgShare = null;
    target.tvLike = null;
    target.tvTitle = null;
    target.rlLike = null;
    target.image = null;
    target.img_del = null;
    target.img_down = null;

    // The anonymous listeners capture target, so they are removed from the views to drop those
    // references as well.
    viewImgDel.setOnClickListener(null);
    viewImgDel = null;
    viewImgDown.setOnClickListener(null);
    viewImgDown = null;
    viewIgBack.setOnClickListener(null);
    viewIgBack = null;
  }
}
