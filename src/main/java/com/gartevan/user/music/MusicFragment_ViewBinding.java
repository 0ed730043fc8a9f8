/*
 * Connects MusicFragment's view fields to the views of its inflated layout and clears them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each required view by id in
 * source and assigns it to the matching fragment field. unbind nulls the same fields and drops the
 * target, so a second call throws.
 */
package com.gartevan.user.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class MusicFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private MusicFragment target;

  @UiThread
  public MusicFragment_ViewBinding(MusicFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another type; the
    // string names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_music, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'mRecyclerView'", RecyclerView.class);
    target.mSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mSongName'", TextView.class);
    target.mSinger = Utils.findRequiredViewAsType(source, R.id.tv_singer, "field 'mSinger'", TextView.class);
    target.mPlayStatus = Utils.findRequiredViewAsType(source, R.id.iv_play_status, "field 'mPlayStatus'", ImageView.class);
    target.mSongCover = Utils.findRequiredViewAsType(source, R.id.iv_song_cover, "field 'mSongCover'", ImageView.class);
    target.mCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mCurrentTime'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'seekBar'", SeekBar.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTotalTime'", TextView.class);
    target.mMusicLayout = Utils.findRequiredViewAsType(source, R.id.ll_music_play, "field 'mMusicLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeat of unbind hit the exception above.
    this.target = null;

    // After this, the fragment's view fields hold nothing, so code that runs later must not use
    // them.
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.mSongName = null;
    target.mSinger = null;
    target.mPlayStatus = null;
    target.mSongCover = null;
    target.mCurrentTime = null;
    target.seekBar = null;
    target.mTotalTime = null;
    target.mMusicLayout = null;
  }
}
