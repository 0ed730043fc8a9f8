/*
 * Fills SearchActivity's @BindView fields with views looked up by id, and clears them again. The
 * one-argument constructor searches the window's decor view; the two-argument one searches any
 * root view, such as a freshly inflated layout. unbind sets every bound field back to null and can
 * run only once.
 */
package com.gartevan.recommend.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the decor view as the root, so the activity's content must already be attached to the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class. The quoted text names
    // the field in the error raised when the view is missing.
    target.searchTopLl = Utils.findRequiredViewAsType(source, R.id.search_top_ll, "field 'searchTopLl'", LinearLayout.class);
    target.searchTextview = Utils.findRequiredViewAsType(source, R.id.search_textview, "field 'searchTextview'", TextView.class);
    target.searchRv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'searchRv'", RecyclerView.class);
    target.searchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    target.searchBg = Utils.findRequiredViewAsType(source, R.id.search_bg, "field 'searchBg'", RelativeLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.searchResultsRv = Utils.findRequiredViewAsType(source, R.id.search_results_rv, "field 'searchResultsRv'", RecyclerView.class);
    target.searchResultsSrl = Utils.findRequiredViewAsType(source, R.id.search_results_srl, "field 'searchResultsSrl'", SwipeRefreshLayout.class);
    target.searchResultsFl = Utils.findRequiredViewAsType(source, R.id.search_results_fl, "field 'searchResultsFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTopLl = null;
    target.searchTextview = null;
    target.searchRv = null;
    target.searchCancel = null;
    target.searchBg = null;
    target.searchEdit = null;
    target.searchResultsRv = null;
    target.searchResultsSrl = null;
    target.searchResultsFl = null;
  }
}
