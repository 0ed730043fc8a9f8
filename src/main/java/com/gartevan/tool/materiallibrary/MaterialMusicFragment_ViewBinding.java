/*
 * Connects the eight @BindView fields of MaterialMusicFragment to views in the inflated layout and
 * clears them again. The constructor looks each one up by id in source, and ButterKnife's lookup
 * throws if a view is missing or of another type, naming the field in the message. unbind sets the
 * same fields back to null.
 */
package com.gartevan.tool.materiallibrary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class MaterialMusicFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private MaterialMusicFragment target;

  @UiThread
  public MaterialMusicFragment_ViewBinding(MaterialMusicFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_music_material, "field 'mRecyclerView'", RecyclerView.class);
    target.mSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'mSongName'", TextView.class);
    target.mSongCover = Utils.findRequiredViewAsType(source, R.id.iv_song_cover_material, "field 'mSongCover'", ImageView.class);
    target.mPlayStatus = Utils.findRequiredViewAsType(source, R.id.iv_play_status_material, "field 'mPlayStatus'", ImageView.class);
    target.mCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_material_current_time, "field 'mCurrentTime'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_material_total_time, "field 'mTotalTime'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.sb_music_progress, "field 'seekBar'", SeekBar.class);
    target.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.ll_material_music_play, "field 'mPlayLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialMusicFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binder no longer holds the fragment.
    this.target = null;

    target.mRecyclerView = null;
    target.mSongName = null;
    target.mSongCover = null;
    target.mPlayStatus = null;
    target.mCurrentTime = null;
    target.mTotalTime = null;
    target.seekBar = null;
    target.mPlayLayout = null;
  }
}
