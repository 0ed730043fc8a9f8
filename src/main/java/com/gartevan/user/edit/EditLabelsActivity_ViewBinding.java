/*
 * Binds the single EditText field of EditLabelsActivity by id, from the window's decor view or a
 * given root, and clears it on unbind; a second unbind throws because target is already null.
 */
package com.gartevan.user.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class EditLabelsActivity_ViewBinding implements Unbinder {
  private EditLabelsActivity target;

  @UiThread
  public EditLabelsActivity_ViewBinding(EditLabelsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditLabelsActivity_ViewBinding(EditLabelsActivity target, View source) {
    this.target = target;

    // Fails at bind time if et_nickname is missing or is not an EditText.
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mNickname'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditLabelsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNickname = null;
  }
}
