/*
 * Connects WorksDetailActivity's view fields to views found in a source view and sends clicks from
 * five views to its onViewClicked. The one-argument constructor searches the activity's window
 * decor view. Each listener is a DebouncingOnClickListener, which drops a click that arrives right
 * after another one. unbind nulls the fields, removes the listeners and throws if it is called a
 * second time.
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

public class WorksDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings have already been cleared.
   */
  private WorksDetailActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the target's fields
   * have been nulled.
   */
  private View rlLikeView;

  private View imgNewshareView;

  private View imgDelView;

  private View imgDownView;

  private View igBackView;

  @UiThread
  public WorksDetailActivity_ViewBinding(WorksDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorksDetailActivity_ViewBinding(final WorksDetailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view has the wrong type; the error message
    // names the field.
    target.selectVideoCj = Utils.findRequiredViewAsType(source, R.id.select_video_cj, "field 'selectVideoCj'", CustomJzvd.class);
    target.tvWorksClass = Utils.findRequiredViewAsType(source, R.id.tv_works_class, "field 'tvWorksClass'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tvView'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // rl_like is looked up once and used both for the field cast and for the click listener.
    view = Utils.findRequiredView(source, R.id.rl_like, "field 'rlLike' and method 'onViewClicked'");
    target.rlLike = Utils.castView(view, R.id.rl_like, "field 'rlLike'", RelativeLayout.class);
    rlLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.playVideoIv = Utils.findRequiredViewAsType(source, R.id.play_video_iv, "field 'playVideoIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_newshare, "field 'imgNewshare' and method 'onViewClicked'");
    target.imgNewshare = Utils.castView(view, R.id.img_newshare, "field 'imgNewshare'", ImageView.class);
    imgNewshareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_del, "field 'img_del' and method 'onViewClicked'");
    target.img_del = Utils.castView(view, R.id.img_del, "field 'img_del'", ImageView.class);
    imgDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_down, "field 'img_down' and method 'onViewClicked'");
    target.img_down = Utils.castView(view, R.id.img_down, "field 'img_down'", ImageView.class);
    imgDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button gets only a click listener and no field, so nothing for it is nulled on the
    // target.
    view = Utils.findRequiredView(source, R.id.ig_back, "method 'onViewClicked'");
    igBackView = view;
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
    WorksDetailActivity target = this.target;
    // A second unbind fails here instead of clearing already-null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectVideoCj = null;
    target.tvWorksClass = null;
    target.tvName = null;
    target.tvView = null;
    target.tvLike = null;
    target.tvTitle = null;
    target.rlLike = null;
    target.playVideoIv = null;
    target.imgNewshare = null;
    target.img_del = null;
    target.img_down = null;

    // Removing the listeners drops their references to the activity held through target.
    rlLikeView.setOnClickListener(null);
    rlLikeView = null;
    imgNewshareView.setOnClickListener(null);
    imgNewshareView = null;
    imgDelView.setOnClickListener(null);
    imgDelView = null;
    imgDownView.setOnClickListener(null);
    imgDownView = null;
    igBackView.setOnClickListener(null);
    igBackView = null;
  }
}
