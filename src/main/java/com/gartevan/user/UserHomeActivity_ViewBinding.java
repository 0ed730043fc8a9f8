/*
 * Binds the user page's views. The two-argument constructor looks up each view id in the source
 * view and writes it into the matching field of UserHomeActivity. It also wires the back icon's
 * click to the activity's onViewClicked. unbind reverses this: it clears every field it set,
 * detaches the click listener and drops the activity reference. After unbind, another unbind
 * throws, so each binding can be released only once.
 */
package com.gartevan.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the user page's views and routes the back click to the activity.
 */
public class UserHomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled, and null once unbind has run.
   */
  private UserHomeActivity target;

  /**
   * Kept only so unbind can remove the click listener it added.
   */
  private View viewImgBack;

  @UiThread
  public UserHomeActivity_ViewBinding(UserHomeActivity target) {
    // Uses the window's decor view as the source, so ids are searched across the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHomeActivity_ViewBinding(final UserHomeActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is missing or has a different type. The quoted field
    // name is what appears in that error.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.imgMessage = Utils.findRequiredViewAsType(source, R.id.img_message, "field 'imgMessage'", ImageView.class);
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", CollapsingToolbarLayout.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundedImageView.class);
    target.tvFocusType = Utils.findRequiredViewAsType(source, R.id.tv_focusType, "field 'tvFocusType'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.imgGender = Utils.findRequiredViewAsType(source, R.id.img_gender, "field 'imgGender'", ImageView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvHits = Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'tvHits'", TextView.class);
    target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.tvFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvBeansBalance = Utils.findRequiredViewAsType(source, R.id.tv_beansBalance, "field 'tvBeansBalance'", TextView.class);
    target.llSignin = Utils.findRequiredViewAsType(source, R.id.ll_signin, "field 'llSignin'", LinearLayout.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    target.llFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
    target.llFans = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    // The ids differ from the field names here, tabLayout for recommendStl and vp for recommendVp,
    // so renaming either side must keep the pair in step.
    target.recommendStl = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'recommendStl'", TabLayout.class);
    target.recommendVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'recommendVp'", ViewPager.class);
    target.tvAddLabel = Utils.findRequiredViewAsType(source, R.id.tv_add_label, "field 'tvAddLabel'", TextView.class);
    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.mtoolbar, "field 'mtoolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabel3'", TextView.class);
    target.flUser = Utils.findRequiredViewAsType(source, R.id.fl_user, "field 'flUser'", FrameLayout.class);
    // img_back is looked up a second time, this time as the click source; the same view also fills
    // imgBack above.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so one tap cannot trigger two back actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the activity can tell which view was tapped by its id.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHomeActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields of an activity that is already
    // unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the check above catches any later call.
    this.target = null;

    // Clears every field the constructor set, so the activity no longer holds the views.
    target.rl = null;
    target.appBar = null;
    target.imgBack = null;
    target.imgMessage = null;
    target.imgSetting = null;
    target.imgShare = null;
    target.imgVip = null;
    target.cl = null;
    target.imgHome = null;
    target.avatar = null;
    target.tvFocusType = null;
    target.tvNickname = null;
    target.tvAge = null;
    target.tvCity = null;
    target.imgGender = null;
    target.tvSign = null;
    target.tvHits = null;
    target.tvFocus = null;
    target.tvFans = null;
    target.tvLike = null;
    target.tvBeansBalance = null;
    target.llSignin = null;
    target.llVip = null;
    target.llFollow = null;
    target.llFans = null;
    target.llLike = null;
    target.recommendStl = null;
    target.recommendVp = null;
    target.tvAddLabel = null;
    target.mtoolbar = null;
    target.tvTitle = null;
    target.llLabel = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.tvLabel3 = null;
    target.flUser = null;

    // Removes the listener, which holds the activity, from the view before the view reference is
    // dropped.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
