// Stand-in for flexbox's FlexWrap: whether items that do not fit start a new line.
package com.google.android.flexbox;

public interface FlexWrap {
    /** Items that do not fit on the line move to the next one. */
    int WRAP = 1;
}
