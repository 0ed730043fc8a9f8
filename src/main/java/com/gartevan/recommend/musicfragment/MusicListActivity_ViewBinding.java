/*
 * Connects MusicListActivity's four view fields to views found by id and sends back-button clicks
 * to onViewClicked. unbind reverses all of it and may be called only once.
 */
package com.gartevan.recommend.musicfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class MusicListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MusicListActivity target;

  /**
   * Kept so unbind can remove the click listener from the back button.
   */
  private View backView;

  @UiThread
  public MusicListActivity_ViewBinding(MusicListActivity target) {
    // Searches the ids within the window's decor view, which covers every view in the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicListActivity_ViewBinding(final MusicListActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when no view has this
    // id.
    view = Utils.findRequiredView(source, R.id.music_list_back, "field 'musicListBack' and method 'onViewClicked'");
    target.musicListBack = Utils.castView(view, R.id.music_list_back, "field 'musicListBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops rapid repeated clicks, so one tap finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.musicListtvTitle = Utils.findRequiredViewAsType(source, R.id.music_listtvTitle, "field 'musicListtvTitle'", TextView.class);
    target.musicListRv = Utils.findRequiredViewAsType(source, R.id.music_list_rv, "field 'musicListRv'", RecyclerView.class);
    target.musicListSrl = Utils.findRequiredViewAsType(source, R.id.music_list_srl, "field 'musicListSrl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.musicListBack = null;
    target.musicListtvTitle = null;
    target.musicListRv = null;
    target.musicListSrl = null;

    // Clearing the listener releases the anonymous listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
