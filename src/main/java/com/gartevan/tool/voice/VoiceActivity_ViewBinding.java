/*
 * Connects VoiceActivity's four @BindView fields to views in a layout. The constructor looks up
 * each view by id with a required type and assigns it to the target's field. unbind() nulls those
 * fields and drops the target reference, so a second call throws IllegalStateException.
 */
package com.gartevan.tool.voice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnykov.fab.FloatingActionButton;
import com.gartevan.R;
import com.gartevan.view.CustomJzvd;

public class VoiceActivity_ViewBinding implements Unbinder {
  private VoiceActivity target;

  @UiThread
  public VoiceActivity_ViewBinding(VoiceActivity target) {
    // Uses the window's decor view as the root to search for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceActivity_ViewBinding(VoiceActivity target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view has the wrong
    // type.
    target.jzvdStd = Utils.findRequiredViewAsType(source, R.id.js_voice_play, "field 'jzvdStd'", CustomJzvd.class);
    target.mRecord = Utils.findRequiredViewAsType(source, R.id.record_audio_fab_record, "field 'mRecord'", FloatingActionButton.class);
    target.mChronometerTime = Utils.findRequiredViewAsType(source, R.id.record_audio_chronometer_time, "field 'mChronometerTime'", Chronometer.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.et_voice_video_title, "field 'mTitle'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceActivity target = this.target;
    // The target is cleared before the fields are, so any later unbind() call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jzvdStd = null;
    target.mRecord = null;
    target.mChronometerTime = null;
    target.mTitle = null;
  }
}
