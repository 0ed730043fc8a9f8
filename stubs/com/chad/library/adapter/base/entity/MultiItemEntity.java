// Stand-in for BaseRecyclerViewAdapterHelper 2.x's entity.MultiItemEntity: an item of a
// BaseMultiItemQuickAdapter names its view type, which picks the layout it is shown with.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
