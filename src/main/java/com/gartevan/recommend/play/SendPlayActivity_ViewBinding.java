/*
 * Looks up seven views under a root view, stores each into a field of a SendPlayActivity, and sets
 * those fields back to null in unbind. The one-argument constructor passes the activity's window
 * decor view as the root to the two-argument one, which does the lookups. unbind can succeed only
 * once per binding.
 */
package com.gartevan.recommend.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class SendPlayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SendPlayActivity target;

  @UiThread
  public SendPlayActivity_ViewBinding(SendPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendPlayActivity_ViewBinding(SendPlayActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent under source or the view is not of the named
    // class, so the layout must hold all seven views.
    target.playgrd_rv = Utils.findRequiredViewAsType(source, R.id.playgrd_rv, "field 'playgrd_rv'", RecyclerView.class);
    target.sendplay_back = Utils.findRequiredViewAsType(source, R.id.sendplay_back, "field 'sendplay_back'", ImageView.class);
    target.sendplay_title = Utils.findRequiredViewAsType(source, R.id.sendplay_title, "field 'sendplay_title'", EditText.class);
    target.sendplay_content = Utils.findRequiredViewAsType(source, R.id.sendplay_content, "field 'sendplay_content'", EditText.class);
    target.sendplay_price = Utils.findRequiredViewAsType(source, R.id.sendplay_price, "field 'sendplay_price'", EditText.class);
    target.sendplay_next = Utils.findRequiredViewAsType(source, R.id.sendplay_next, "field 'sendplay_next'", Button.class);
    target.switchRecommend = Utils.findRequiredViewAsType(source, R.id.switchRecommend, "field 'switchRecommend'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call stops at the guard above.
    this.target = null;

    target.playgrd_rv = null;
    target.sendplay_back = null;
    target.sendplay_title = null;
    target.sendplay_content = null;
    target.sendplay_price = null;
    target.sendplay_next = null;
    target.switchRecommend = null;
  }
}
