package com.gartevan.user.expandable;

import android.view.View;

import java.util.List;

/**
 * The base for one group row. The constructor calls createView and tags the view with this holder,
 * so ExpandableAdapter can recover the holder from a recycled view. createView runs before
 * subclass field initialisers, and bindData also receives whether the group is expanded.
 */
public abstract class ExpandableGroupHolder<T> {
    private View itemView;

    public ExpandableGroupHolder() {
        itemView = createView();
        itemView.setTag(this);
    }

    public View getItemView() {
        return itemView;
    }

    public abstract View createView();

    public abstract void bindData(List<T> data, int position, boolean isExpanded);

    protected  <T extends View> T findChildView(View vw, int ViewId){
        return vw.findViewById(ViewId);
    }

}
