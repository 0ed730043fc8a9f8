/*
 * Fills MessageFragment's list and refresh views from the fragment's root view when
 * ButterKnife.bind runs, and clears them again in unbind, which throws if called twice.
 */
package com.gartevan.user.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartevan.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source){
      this.target=target;
    // Each lookup throws if the id is missing or if its view has another type.
    target.mRecyclerView= Utils.findRequiredViewAsType(source,R.id.mRecyclerView,"field 'mRecyclerView'",RecyclerView.class);
    target.srl=Utils.findRequiredViewAsType(source,R.id.srl,"field 'srl'",SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind(){
      MessageFragment target=this.target;
    if(target==null){
        throw new IllegalStateException("Bindings already cleared.");
    }
    this.target=null;
    target.mRecyclerView=null;
    target.srl=null;
  }
}
