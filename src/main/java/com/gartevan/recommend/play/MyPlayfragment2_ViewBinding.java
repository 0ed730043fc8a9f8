/*
 * Binds the three views of MyPlayfragment2's layout to its fields by id, and clears them again.
 * The constructor looks each view up in source and casts it to the field's type. unbind drops the
 * target and nulls the fields, and it may run only once.
 */
package com.gartevan.recommend.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class MyPlayfragment2_ViewBinding implements Unbinder {
  private MyPlayfragment2 target;

  @UiThread
  public MyPlayfragment2_ViewBinding(MyPlayfragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source; the quoted string names the
    // field in that error.
    target.play_rv = Utils.findRequiredViewAsType(source, R.id.play_rv, "field 'play_rv'", RecyclerView.class);
    target.play_srl = Utils.findRequiredViewAsType(source, R.id.play_srl, "field 'play_srl'", SwipeRefreshLayout.class);
    target.play_sendlin = Utils.findRequiredViewAsType(source, R.id.play_sendlin, "field 'play_sendlin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPlayfragment2 target = this.target;
    // target is set to null below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play_rv = null;
    target.play_srl = null;
    target.play_sendlin = null;
  }
}
