/*
 * A generic base adapter for an ExpandableListView in which groups and children share one item
 * type T. It copies the group list and the map entries into its own collections, while the child
 * lists themselves stay shared. Children are looked up through the group object's equals and
 * hashCode. Subclasses supply only the group and child holders; each holder builds its view and
 * tags it with itself, and that tag is how a recycled convertView leads back to its holder.
 */
package com.gartevan.user.expandable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ExpandableAdapter<T> extends BaseExpandableListAdapter {

    private List<T> groups;
    private Map<T, List<T>> children;
    private Context context;

    /**
     * A null list or map starts the adapter with no groups or no children.
     */
    public ExpandableAdapter(Context context, List<T> list, Map<T, List<T>> map) {
        this.context = context;
        groups = new ArrayList<>();
        if(list!=null){
            groups.addAll(list);
        }
        children = new HashMap<>();
        if(map!=null){
            children.putAll(map);
        }
    }

    /**
     * A null argument keeps the current groups but still notifies.
     */
    public void setGroups(List<T> data){
        if(data!=null){
            groups.clear();
            groups.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setChildren(Map<T, List<T>> map){
        if(map!=null){
            children.clear();
            children.putAll(map);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no map entry reports zero children.
        T group = groups.get(groupPosition);
        List<T> child = children.get(group);
        if(child==null){
            child = new ArrayList<>();
        }
        return child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        T group = groups.get(groupPosition);
        List<T> child = children.get(group);
        if(child==null){
            child = new ArrayList<>();
        }
        // With no entry for the group this indexes an empty list and throws, so positions must
        // stay below getChildrenCount.
        return child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since only childPosition is used.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandableGroupHolder<T> holder = null;
        if (convertView == null) {
            // A new holder builds its own view in its constructor, and convertView's tag is the
            // holder that created it.
            holder = createGroupHolder();
        } else {
            holder = (ExpandableGroupHolder<T>) convertView.getTag();
        }
        // An out-of-range position skips binding, so the holder keeps its previous content.
        if(groupPosition<groups.size()){
            holder.bindData(groups, groupPosition, isExpanded);
        }
        return holder.getItemView();
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ExpandableChildHolder<T> holder = null;
        if (convertView == null) {
            holder = createChildHolder();
        } else {
            holder = (ExpandableChildHolder<T>) convertView.getTag();
        }
        T group = groups.get(groupPosition);
        // children.get returns null for a group with no entry, and the holder receives that null.
        holder.bindData(children.get(group), childPosition);
        return holder.getItemView();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Called only when there is no view to recycle.
     */
    protected abstract ExpandableGroupHolder<T> createGroupHolder();

    protected abstract ExpandableChildHolder<T> createChildHolder();
}
