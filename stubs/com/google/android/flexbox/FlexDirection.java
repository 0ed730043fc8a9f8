// Stand-in for flexbox's FlexDirection: the main axis items are laid out along.
package com.google.android.flexbox;

public interface FlexDirection {
    /** Items run from left to right. */
    int ROW = 0;
}
