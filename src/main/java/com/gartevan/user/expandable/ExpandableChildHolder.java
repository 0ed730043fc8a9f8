/*
 * The base for one child row. The constructor calls createView and tags the view with this holder,
 * so ExpandableAdapter can recover the holder from a recycled view. createView runs before
 * subclass field initialisers, and bindData fills the row for the item at position.
 */
package com.gartevan.user.expandable;

import android.view.View;

import java.util.List;

public abstract class ExpandableChildHolder<T> {
    private View itemView;

    public ExpandableChildHolder() {
        itemView = createView();
        itemView.setTag(this);
    }

    public View getItemView() {
        return itemView;
    }

    public abstract View createView();

    public abstract void bindData(List<T> data, int position);

    protected  <T extends View> T findChildView(View vw, int ViewId){
        return vw.findViewById(ViewId);
    }
}
