/*
 * Connects EditFeedbackActivity to its views. ButterKnife.bind(this, inflate) in the activity
 * reaches the two-argument constructor, which fills the four view fields and sends taps on the
 * picture and commit views to click. unbind undoes all of this and may run only once.
 */
package com.gartevan.user.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class EditFeedbackActivity_ViewBinding implements Unbinder {
  private EditFeedbackActivity target;

  private View commitView;

  private View uploadPictureView;

  @UiThread
  public EditFeedbackActivity_ViewBinding(EditFeedbackActivity target){
      // With no root given, views are searched under the window's decor view.
      this(target, target.getWindow().getDecorView());
    }

  @UiThread
  public EditFeedbackActivity_ViewBinding(final EditFeedbackActivity target, View source){
    this.target=target;
    View view;
    target.mContent= Utils.findRequiredViewAsType(source,R.id.et_feedback,"field 'mContent'",EditText.class);
    target.mEmail=Utils.findRequiredViewAsType(source,R.id.et_email,"field 'mEmail'",EditText.class);
    target.mType=Utils.findRequiredViewAsType(source,R.id.tv_type,"field 'mType'",TextView.class);
    // The picture view is both the mPicture field and a click source, so it is looked up once and
    // then cast.
    view=Utils.findRequiredView(source,R.id.iv_upload_picture,"field 'mPicture' and method 'click'");
    target.mPicture=Utils.castView(view,R.id.iv_upload_picture,"field 'mPicture'",ImageView.class);
    uploadPictureView=view;
    // DebouncingOnClickListener drops a tap that follows another too quickly, which keeps a double
    // tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener(){
        @Override
        public void doClick(View v){
          target.click(v);
        }
      });
    view=Utils.findRequiredView(source,R.id.btn_commit,"method 'click'");
	    commitView=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
        @Override
        public void doClick(View v){
          target.click(v);
        }
      });
  }

  @Override
  @CallSuper
  public void unbind(){
      EditFeedbackActivity target=this.target;
    // A second unbind throws, because the first one set target to null.
    if(target==null){
        throw new IllegalStateException("Bindings already cleared.");
    }
    this.target=null;
    target.mContent=null;
    target.mEmail=null;
    target.mType=null;
    target.mPicture=null;
    // The listeners are removed so the views no longer hold a reference to the activity.
    uploadPictureView.setOnClickListener(null);
    uploadPictureView=null;
    commitView.setOnClickListener(null);
    commitView=null;
  }
}
