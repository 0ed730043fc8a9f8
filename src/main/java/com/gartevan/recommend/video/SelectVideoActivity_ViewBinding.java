/*
 * Fills SelectVideoActivity's view fields from its layout and routes click events on some of those
 * views to the activity's onViewClicked handler, using ButterKnife's Utils and Unbinder types. The
 * constructor looks up each view by id under a root view and casts it to the field's type,
 * throwing if the id is absent or the type differs, then stores it on the activity. For each
 * clickable view it also keeps a private reference and attaches a debouncing listener that calls
 * back into the activity. unbind undoes the constructor's work: it nulls the activity's fields and
 * detaches every listener. It may run only once per binding.
 */
package com.gartevan.recommend.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.gartevan.R;
import com.gartevan.view.CustomJzvd;

public class SelectVideoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null and uses that null as its already-unbound
   * marker.
   */
  private SelectVideoActivity target;

  /**
   * The seven views below have listeners attached in the constructor and are kept only so unbind
   * can detach those listeners later.
   */
  private View downloadImgView;
  private View selectVideoIvView;
  private View selectVideoUsernaemTextView;
  private View selectVideoAddTextView;
  private View selectVideoTextView;
  private View selectVideoBgImg2View;
  private View selectVideo2BackView;

  @UiThread
  public SelectVideoActivity_ViewBinding(SelectVideoActivity target) {
    // Searches from the window's decor view, so any id in the whole activity window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectVideoActivity_ViewBinding(final SelectVideoActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views follow one sequence: find the view, cast it into the target field, remember
    // it, attach a listener. The description string is used only in the exception message when the
    // lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.download_img, "field 'download_img' and method 'onViewClicked'");
    target.download_img = Utils.castView(view, R.id.download_img, "field 'download_img'", ImageView.class);
    downloadImgView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a fast double tap
    // results in one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, which lets one handler on the activity tell the different
        // buttons apart.
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call and keeps no private reference.
    target.selectVideoCj = Utils.findRequiredViewAsType(source, R.id.select_video_cj, "field 'selectVideoCj'", CustomJzvd.class);
    view = Utils.findRequiredView(source, R.id.select_video_iv, "field 'selectVideoIv' and method 'onViewClicked'");
    target.selectVideoIv = Utils.castView(view, R.id.select_video_iv, "field 'selectVideoIv'", ImageView.class);
    selectVideoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectVideoBeansNumberTv = Utils.findRequiredViewAsType(source, R.id.select_video_beansNumber_tv, "field 'selectVideoBeansNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_video_usernaem_text, "field 'selectVideoUsernaemText' and method 'onViewClicked'");
    target.selectVideoUsernaemText = Utils.castView(view, R.id.select_video_usernaem_text, "field 'selectVideoUsernaemText'", TextView.class);
    selectVideoUsernaemTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectVideoBrowseNumberText = Utils.findRequiredViewAsType(source, R.id.select_video_browseNumber_text, "field 'selectVideoBrowseNumberText'", TextView.class);
    target.selectVideoVideoNameText = Utils.findRequiredViewAsType(source, R.id.select_video_videoName_text, "field 'selectVideoVideoNameText'", TextView.class);
    target.selectVideoBgImg = Utils.findRequiredViewAsType(source, R.id.select_video_bg_img, "field 'selectVideoBgImg'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.select_video_add_text, "field 'selectVideoAddText' and method 'onViewClicked'");
    target.selectVideoAddText = Utils.castView(view, R.id.select_video_add_text, "field 'selectVideoAddText'", TextView.class);
    selectVideoAddTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectVideoLikeNumberText = Utils.findRequiredViewAsType(source, R.id.select_video_likeNumber_text, "field 'selectVideoLikeNumberText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_video_text, "field 'selectVideoText' and method 'onViewClicked'");
    target.selectVideoText = Utils.castView(view, R.id.select_video_text, "field 'selectVideoText'", TextView.class);
    selectVideoTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other listeners, this one calls onViewClicked with no argument, so the
        // handler does not receive the clicked view.
        target.onViewClicked();
      }
    });
    // Two views are bound from select_video_bg_img: a plain field at the earlier lookup, and this
    // clickable one from bg_img2.
    view = Utils.findRequiredView(source, R.id.select_video_bg_img2, "field 'selectVideoBgImg2' and method 'onViewClicked'");
    target.selectVideoBgImg2 = Utils.castView(view, R.id.select_video_bg_img2, "field 'selectVideoBgImg2'", RoundedImageView.class);
    selectVideoBgImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectVideoLabelText = Utils.findRequiredViewAsType(source, R.id.select_video_label_text, "field 'selectVideoLabelText'", TextView.class);
    target.selectVideoDownloading = Utils.findRequiredViewAsType(source, R.id.select_video_downloading, "field 'selectVideoDownloading'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_video2_back, "field 'selectVideo2Back' and method 'onViewClicked'");
    target.selectVideo2Back = Utils.castView(view, R.id.select_video2_back, "field 'selectVideo2Back'", ImageView.class);
    selectVideo2BackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectVideoUsernaemText1 = Utils.findRequiredViewAsType(source, R.id.select_video_usernaem_text1, "field 'selectVideoUsernaemText1'", TextView.class);
    target.selectVideoLabelText1 = Utils.findRequiredViewAsType(source, R.id.select_video_label_text1, "field 'selectVideoLabelText1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectVideoActivity target = this.target;
    // A second call throws here because the first call nulled target, so the clearing below never
    // runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets it drop its view references once it is unbound.
    target.download_img = null;
    target.selectVideoCj = null;
    target.selectVideoIv = null;
    target.selectVideoBeansNumberTv = null;
    target.selectVideoUsernaemText = null;
    target.selectVideoBrowseNumberText = null;
    target.selectVideoVideoNameText = null;
    target.selectVideoBgImg = null;
    target.selectVideoAddText = null;
    target.selectVideoLikeNumberText = null;
    target.selectVideoText = null;
    target.selectVideoBgImg2 = null;
    target.selectVideoLabelText = null;
    target.selectVideoDownloading = null;
    target.selectVideo2Back = null;
    target.selectVideoUsernaemText1 = null;
    target.selectVideoLabelText1 = null;

    // Each listener holds the final target captured by the constructor, so removing it stops the
    // view from keeping the activity reachable.
    downloadImgView.setOnClickListener(null);
    downloadImgView = null;
    selectVideoIvView.setOnClickListener(null);
    selectVideoIvView = null;
    selectVideoUsernaemTextView.setOnClickListener(null);
    selectVideoUsernaemTextView = null;
    selectVideoAddTextView.setOnClickListener(null);
    selectVideoAddTextView = null;
    selectVideoTextView.setOnClickListener(null);
    selectVideoTextView = null;
    selectVideoBgImg2View.setOnClickListener(null);
    selectVideoBgImg2View = null;
    selectVideo2BackView.setOnClickListener(null);
    selectVideo2BackView = null;
  }
}
