/*
 * Connects the views of activity_uploading_file to UploadingFileActivity's fields and routes their
 * clicks to onViewClicked, then undoes both on unbind. The constructor looks up each required view
 * in the given root and assigns it to the activity's field. For each clickable view it also keeps
 * its own reference, so the listener can be removed later. unbind may be called only once: it
 * clears the activity's fields and every click listener it set.
 */
package com.gartevan.ui.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.view.CircularShadeLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class UploadingFileActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as gone.
   */
  private UploadingFileActivity target;

  /**
   * These references exist only so that unbind can detach the click listeners; imgssueView has no
   * matching activity field.
   */
  private View butSubmitView;
  private View imgBackView;
  private View tvExplainView;
  private View imgssueView;

  @UiThread
  public UploadingFileActivity_ViewBinding(UploadingFileActivity target) {
    // Binding without an explicit root searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadingFileActivity_ViewBinding(final UploadingFileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, using the description string
    // in its message; castView throws likewise if the view has a different type.
    view = Utils.findRequiredView(source, R.id.butSubmit, "field 'butSubmit' and method 'onViewClicked'");
    target.butSubmit = Utils.castView(view, R.id.butSubmit, "field 'butSubmit'", Button.class);
    butSubmitView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so all four
    // clickable views pass through that filter before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgShow = Utils.findRequiredViewAsType(source, R.id.imgShow, "field 'imgShow'", ImageView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.flowLayout2 = Utils.findRequiredViewAsType(source, R.id.flowLayout2, "field 'flowLayout2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edDescribe = Utils.findRequiredViewAsType(source, R.id.edDescribe, "field 'edDescribe'", EditText.class);
    target.switchRecommend = Utils.findRequiredViewAsType(source, R.id.switchRecommend, "field 'switchRecommend'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tvExplain, "field 'tvExplain' and method 'onViewClicked'");
    target.tvExplain = Utils.castView(view, R.id.tvExplain, "field 'tvExplain'", TextView.class);
    tvExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.edNumber = Utils.findRequiredViewAsType(source, R.id.edNumber, "field 'edNumber'", EditText.class);
    target.circularShadeLayout = Utils.findRequiredViewAsType(source, R.id.circularShadeLayout, "field 'circularShadeLayout'", CircularShadeLayout.class);
    // imgssue is bound only for its click, because the activity declares no field for it.
    view = Utils.findRequiredView(source, R.id.imgssue, "method 'onViewClicked'");
    imgssueView = view;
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
    UploadingFileActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and then the listeners removes the references between the views and the
    // activity once bindings are released.
    target.butSubmit = null;
    target.imgShow = null;
    target.flowLayout = null;
    target.flowLayout2 = null;
    target.imgBack = null;
    target.edDescribe = null;
    target.switchRecommend = null;
    target.tvExplain = null;
    target.tv1 = null;
    target.tvNumber = null;
    target.edNumber = null;
    target.circularShadeLayout = null;

    butSubmitView.setOnClickListener(null);
    butSubmitView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvExplainView.setOnClickListener(null);
    tvExplainView = null;
    imgssueView.setOnClickListener(null);
    imgssueView = null;
  }
}
