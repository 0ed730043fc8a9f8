/*
 * Binds the result-preview activity's views and routes five click targets to its single
 * onViewClicked(View) handler, then undoes both in unbind(). The one-argument constructor searches
 * the window's decor view. Four of the clickable views are also stored as activity fields, while
 * the "next" button is kept only here for listener removal. unbind() runs once; a second call
 * throws because the target is already null.
 */
package com.gartevan.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.view.CustomJzvd;

public class ResultsPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind(); the guard in unbind() relies on this.
   */
  private ResultsPreviewActivity target;

  private View wxRlView;

  private View pyqRlView;

  private View xcRlView;

  private View ydRlView;

  private View resultsPreviewNextView;

  @UiThread
  public ResultsPreviewActivity_ViewBinding(ResultsPreviewActivity target) {
    // Binding against the decor view lets views anywhere in the activity's window be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultsPreviewActivity_ViewBinding(final ResultsPreviewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent and, through the typed form, when the view
    // has a different class.
    target.resultsPreviewCj = Utils.findRequiredViewAsType(source, R.id.results_preview_cj, "field 'resultsPreviewCj'", CustomJzvd.class);
    target.etResultsPreview = Utils.findRequiredViewAsType(source, R.id.et_results_preview, "field 'etResultsPreview'", EditText.class);
    target.resultsTitleText = Utils.findRequiredViewAsType(source, R.id.results_title_text, "field 'resultsTitleText'", TextView.class);
    target.resultsSaveText = Utils.findRequiredViewAsType(source, R.id.results_save_text, "field 'resultsSaveText'", TextView.class);
    target.resultsPreviewSavePic = Utils.findRequiredViewAsType(source, R.id.results_preview_save_pic, "field 'resultsPreviewSavePic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wx_rl, "field 'wxRl' and method 'onViewClicked'");
    target.wxRl = Utils.castView(view, R.id.wx_rl, "field 'wxRl'", RelativeLayout.class);
    wxRlView = view;
    // Passing the clicked view p0 lets the activity switch on its id; all five listeners share
    // that one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pyq_rl, "field 'pyqRl' and method 'onViewClicked'");
    target.pyqRl = Utils.castView(view, R.id.pyq_rl, "field 'pyqRl'", RelativeLayout.class);
    pyqRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xc_rl, "field 'xcRl' and method 'onViewClicked'");
    target.xcRl = Utils.castView(view, R.id.xc_rl, "field 'xcRl'", RelativeLayout.class);
    xcRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yd_rl, "field 'ydRl' and method 'onViewClicked'");
    target.ydRl = Utils.castView(view, R.id.yd_rl, "field 'ydRl'", RelativeLayout.class);
    ydRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Listener only, no field: the activity reaches this button just through its id in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.results_preview_next, "method 'onViewClicked'");
    resultsPreviewNextView = view;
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
    ResultsPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultsPreviewCj = null;
    target.etResultsPreview = null;
    target.resultsTitleText = null;
    target.resultsSaveText = null;
    target.resultsPreviewSavePic = null;
    target.wxRl = null;
    target.pyqRl = null;
    target.xcRl = null;
    target.ydRl = null;

    // Each stored view drops its listener, so clicks after unbind never reach the released
    // activity.
    wxRlView.setOnClickListener(null);
    wxRlView = null;
    pyqRlView.setOnClickListener(null);
    pyqRlView = null;
    xcRlView.setOnClickListener(null);
    xcRlView = null;
    ydRlView.setOnClickListener(null);
    ydRlView = null;
    resultsPreviewNextView.setOnClickListener(null);
    resultsPreviewNextView = null;
  }
}
