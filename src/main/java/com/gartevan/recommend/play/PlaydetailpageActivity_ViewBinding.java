/*
 * Connects each bound view field of PlaydetailpageActivity to the view with the matching id, and
 * clears those fields again later. The one-argument constructor searches the window's decor view;
 * the two-argument one searches any root it is given. Each lookup uses findRequiredViewAsType,
 * which fails when the id is missing or the view has another type, and the error message names the
 * field.
 */
package com.gartevan.recommend.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;
import com.gartevan.view.CustomJzvd;

public class PlaydetailpageActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set; it is null after unbind.
   */
  private PlaydetailpageActivity target;

  @UiThread
  public PlaydetailpageActivity_ViewBinding(PlaydetailpageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaydetailpageActivity_ViewBinding(PlaydetailpageActivity target, View source) {
    this.target = target;

    target.playdetail_back = Utils.findRequiredViewAsType(source, R.id.playdetail_back, "field 'playdetail_back'", ImageView.class);
    target.play_userimg = Utils.findRequiredViewAsType(source, R.id.play_userimg, "field 'play_userimg'", ImageView.class);
    target.play_video_cj = Utils.findRequiredViewAsType(source, R.id.play_video_cj, "field 'play_video_cj'", CustomJzvd.class);
    target.playdetail_content = Utils.findRequiredViewAsType(source, R.id.playdetail_content, "field 'playdetail_content'", TextView.class);
    target.playdetail_num = Utils.findRequiredViewAsType(source, R.id.playdetail_num, "field 'playdetail_num'", TextView.class);
    target.play_price = Utils.findRequiredViewAsType(source, R.id.play_price, "field 'play_price'", TextView.class);
    target.play_name = Utils.findRequiredViewAsType(source, R.id.play_name, "field 'play_name'", TextView.class);
    target.playdetail_time = Utils.findRequiredViewAsType(source, R.id.playdetail_time, "field 'playdetail_time'", TextView.class);
    target.play_title = Utils.findRequiredViewAsType(source, R.id.play_title, "field 'play_title'", TextView.class);
    target.play_img1 = Utils.findRequiredViewAsType(source, R.id.play_img1, "field 'play_img1'", ImageView.class);
    target.play_img2 = Utils.findRequiredViewAsType(source, R.id.play_img2, "field 'play_img2'", ImageView.class);
    target.play_img3 = Utils.findRequiredViewAsType(source, R.id.play_img3, "field 'play_img3'", ImageView.class);
    target.is_buy = Utils.findRequiredViewAsType(source, R.id.is_buy, "field 'is_buy'", LinearLayout.class);
    target.play_isbtn = Utils.findRequiredViewAsType(source, R.id.play_isbtn, "field 'play_isbtn'", Button.class);
  }

  /**
   * Clears target first, so a second call throws IllegalStateException. Then it sets each view
   * field to null so the activity no longer holds references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlaydetailpageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playdetail_back = null;
    target.play_userimg = null;
    target.play_video_cj = null;
    target.playdetail_content = null;
    target.playdetail_num = null;
    target.play_price = null;
    target.play_name = null;
    target.playdetail_time = null;
    target.play_title = null;
    target.play_img1 = null;
    target.play_img2 = null;
    target.play_img3 = null;
    target.is_buy = null;
    target.play_isbtn = null;
  }
}
