/*
 * Binds views of a fragment layout into fields of MyFragment and wires twelve of them to its
 * onViewClicked method. The constructor looks up each view by resource id in the source view and
 * casts it to the field's type. For each clickable view it also keeps a private reference and
 * attaches a debouncing click listener. unbind() reverses this: it clears the target's fields,
 * removes the listeners and drops the kept references, after which the binding cannot be used
 * again.
 */
package com.gartevan.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.gartevan.R;

/**
 * Implements Unbinder so the owner can hold one handle and release every binding through unbind().
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind(); a null value marks a binding that
   * has already been released.
   */
  private MyFragment target;

  /**
   * Each viewXxx field holds the same view object as the matching target field, kept here so
   * unbind() can still detach its click listener after the target's field has been nulled.
   */
  private View viewLlLabel;

  private View viewLlVip;

  private View viewLlSignin;

  private View viewLlFollow;

  private View viewLlFans;

  private View viewLlLike;

  private View viewRl;

  private View viewLl;

  private View viewImgShare;

  private View viewImgMessage;

  private View viewImgSetting;

  private View viewImgTask;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it is looked up once, cast into the target
    // field, saved into its viewXxx field and given a listener.
    View view;
    // findRequiredViewAsType does lookup and cast in one step and is used for views that get no
    // listener.
    target.recommendStl = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'recommendStl'", TabLayout.class);
    target.recommendVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'recommendVp'", ViewPager.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", CollapsingToolbarLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvAddLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_label, "field 'tvAddLabel'", TextView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabel3'", TextView.class);
    // Clickable views use findRequiredView plus castView instead of the one-step lookup because
    // the uncast View is also needed for the saved reference and setOnClickListener; the
    // description mentions onViewClicked so a failure names the handler too.
    view = Utils.findRequiredView(source, R.id.ll_label, "field 'llLabel' and method 'onViewClicked'");
    target.llLabel = Utils.castView(view, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    viewLlLabel = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a quick double tap calls onViewClicked once; the anonymous class captures target, which is
    // why unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All twelve listeners call the same method with the clicked view, so onViewClicked has to
        // tell the sources apart itself, for example by v.getId().
        target.onViewClicked(v);
      }
    });
    target.imgGender = Utils.findRequiredViewAsType(source, R.id.img_gender, "field 'imgGender'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvHits = Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'tvHits'", TextView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvBeansBalance = Utils.findRequiredViewAsType(source, R.id.tv_beansBalance, "field 'tvBeansBalance'", TextView.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundedImageView.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    target.tvHuiyuan = Utils.findRequiredViewAsType(source, R.id.tv_huiyuan, "field 'tvHuiyuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vip, "field 'llVip' and method 'onViewClicked'");
    target.llVip = Utils.castView(view, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    viewLlVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_signin, "field 'llSignin' and method 'onViewClicked'");
    target.llSignin = Utils.castView(view, R.id.ll_signin, "field 'llSignin'", LinearLayout.class);
    viewLlSignin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow, "field 'llFollow' and method 'onViewClicked'");
    target.llFollow = Utils.castView(view, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    viewLlFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onViewClicked'");
    target.llFans = Utils.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    viewLlFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onViewClicked'");
    target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    viewLlLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onViewClicked'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    viewRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The order of these bindings has no effect beyond deciding which lookup throws first when
    // several ids are missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll, "field 'll' and method 'onViewClicked'");
    target.ll = Utils.castView(view, R.id.ll, "field 'll'", LinearLayout.class);
    viewLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // flUser sits among the click-wired views but is only stored here, with no listener attached.
    target.flUser = Utils.findRequiredViewAsType(source, R.id.fl_user, "field 'flUser'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_message, "field 'imgMessage' and method 'onViewClicked'");
    target.imgMessage = Utils.castView(view, R.id.img_message, "field 'imgMessage'", ImageView.class);
    viewImgMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onViewClicked'");
    target.imgSetting = Utils.castView(view, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    viewImgSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_task, "field 'imgTask' and method 'onViewClicked'");
    target.imgTask = Utils.castView(view, R.id.img_task, "field 'imgTask'", ImageView.class);
    viewImgTask = view;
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
    // Copied into a local before this.target is nulled so the statements below can still clear its
    // fields; the null check makes a second call fail at once with IllegalStateException.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view tree, so those
    // views can be collected even while the fragment object is still reachable.
    target.recommendStl = null;
    target.recommendVp = null;
    target.appBar = null;
    target.cl = null;
    target.tvNickname = null;
    target.tvAddLabel = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.tvLabel3 = null;
    target.llLabel = null;
    target.imgGender = null;
    target.tvAge = null;
    target.tvCity = null;
    target.tvSign = null;
    target.tvHits = null;
    target.tvFocus = null;
    target.tvFans = null;
    target.tvLike = null;
    target.tvBeansBalance = null;
    target.imgHome = null;
    target.avatar = null;
    target.imgVip = null;
    target.tvTitle = null;
    target.llSetting = null;
    target.tvHuiyuan = null;
    target.llVip = null;
    target.llSignin = null;
    target.llFollow = null;
    target.llFans = null;
    target.llLike = null;
    target.rl = null;
    target.ll = null;
    target.flUser = null;
    target.imgShare = null;
    target.imgMessage = null;
    target.imgSetting = null;
    target.imgTask = null;

    // Removing each listener breaks the chain from view to anonymous listener to target before the
    // saved reference is dropped; all of these were assigned in the constructor, so none is null
    // on the first unbind().
    viewLlLabel.setOnClickListener(null);
    viewLlLabel = null;
    viewLlVip.setOnClickListener(null);
    viewLlVip = null;
    viewLlSignin.setOnClickListener(null);
    viewLlSignin = null;
    viewLlFollow.setOnClickListener(null);
    viewLlFollow = null;
    viewLlFans.setOnClickListener(null);
    viewLlFans = null;
    viewLlLike.setOnClickListener(null);
    viewLlLike = null;
    viewRl.setOnClickListener(null);
    viewRl = null;
    viewLl.setOnClickListener(null);
    viewLl = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewImgMessage.setOnClickListener(null);
    viewImgMessage = null;
    viewImgSetting.setOnClickListener(null);
    viewImgSetting = null;
    viewImgTask.setOnClickListener(null);
    viewImgTask = null;
  }
}
