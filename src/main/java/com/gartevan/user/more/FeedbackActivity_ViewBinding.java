/*
 * Connects FeedbackActivity's five category rows to its click method. The two-argument
 * constructor, reached through ButterKnife.bind, finds each row by id and keeps it in a field.
 * unbind later detaches those same five listeners and clears the fields.
 */
package com.gartevan.user.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View functionView;

  private View productAdviceView;

  private View vipView;

  private View otherView;

  private View aboutAccountView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target){
      // With no explicit root, views are searched under the window's decor view.
      this(target, target.getWindow().getDecorView());
    }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source){
    this.target=target;
    View view;
    // Each lookup throws if the id is missing from the layout, and the given description goes into
    // the error message.
    view=Utils.findRequiredView(source,R.id.rl_product_advice,"method 'click'");
	    productAdviceView=view;
    // Each row gets its own debounced listener, but all five call the same click method, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener(){
        @Override
        public void doClick(View v){
          target.click(v);
        }
      });
    view=Utils.findRequiredView(source,R.id.rl_function,"method 'click'");
	    functionView=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
        @Override
        public void doClick(View v){
          target.click(v);
        }
      });
    view=Utils.findRequiredView(source,R.id.rl_vip,"method 'click'");
	    vipView=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
        @Override
        public void doClick(View v){
          target.click(v);
        }
      });
    view=Utils.findRequiredView(source,R.id.rl_about_account,"method 'click'");
	    aboutAccountView=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
        @Override
        public void doClick(View v){
          target.click(v);
        }
      });
    view=Utils.findRequiredView(source,R.id.rl_other,"method 'click'");
	    otherView=view;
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
      FeedbackActivity target=this.target;
    // Calling unbind a second time throws, since the first call set target to null.
    if(target==null){
        throw new IllegalStateException("Bindings already cleared.");
    }
    this.target=null;
    // Removing each listener ends the listeners' hold on the activity.
    productAdviceView.setOnClickListener(null);
    productAdviceView=null;
    functionView.setOnClickListener(null);
    functionView=null;
    vipView.setOnClickListener(null);
    vipView=null;
    aboutAccountView.setOnClickListener(null);
    aboutAccountView=null;
    otherView.setOnClickListener(null);
    otherView=null;
  }
}
