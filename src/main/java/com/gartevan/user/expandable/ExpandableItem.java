/*
 * A plain data holder for a list row, with public title, subtitle, position and selected fields.
 */
package com.gartevan.user.expandable;

public class ExpandableItem {
    public String title;
    public String subtitle;
    public int position;
    public boolean selected;
}
