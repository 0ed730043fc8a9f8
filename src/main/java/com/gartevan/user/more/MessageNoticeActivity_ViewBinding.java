/*
 * Links MessageNoticeActivity to its toolbar, tab layout and pager, and sends taps on the back
 * icon to onViewClicked, which finishes the activity. ButterKnife.bind(this) in onCreate binds
 * against the window's decor view through the two-argument constructor, just as the one-argument
 * constructor does.
 */
package com.gartevan.user.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartevan.R;

public class MessageNoticeActivity_ViewBinding implements Unbinder {
  private MessageNoticeActivity target;

  private View backView;

  @UiThread
  public MessageNoticeActivity_ViewBinding(MessageNoticeActivity target){
      this(target, target.getWindow().getDecorView());
    }

  @UiThread
  public MessageNoticeActivity_ViewBinding(final MessageNoticeActivity target, View source){
    this.target=target;
    View view;
    target.recommendStl= Utils.findRequiredViewAsType(source,R.id.recommend_stl,"field 'recommendStl'",TabLayout.class);
    target.recommendVp=Utils.findRequiredViewAsType(source,R.id.recommend_vp,"field 'recommendVp'",ViewPager.class);
    target.toolbar=Utils.findRequiredViewAsType(source,R.id.toolbar,"field 'toolbar'",Toolbar.class);
    // The back icon has no field; it is kept in backView only so unbind can detach its listener.
    view=Utils.findRequiredView(source,R.id.iv_back,"method 'onViewClicked'");
	    backView=view;
    view.setOnClickListener(new DebouncingOnClickListener(){
        @Override
        public void doClick(View v){
          target.onViewClicked();
        }
      });
  }

  @Override
  @CallSuper
  public void unbind(){
      MessageNoticeActivity target=this.target;
    // A second unbind throws, as target is already null.
    if(target==null){
        throw new IllegalStateException("Bindings already cleared.");
    }
    this.target=null;
    target.recommendStl=null;
    target.recommendVp=null;
    target.toolbar=null;
    // After the fields are cleared, the listener is removed so the icon no longer refers to the
    // activity.
    backView.setOnClickListener(null);
    backView=null;
  }
}
