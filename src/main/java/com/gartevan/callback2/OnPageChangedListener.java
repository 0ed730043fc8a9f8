/*
 * Callback that reports a page switch with its previous and new index.
 */
package com.gartevan.callback2;

public interface OnPageChangedListener {

    void onPageChanged(final int oldPosition, final int newPosition);
}
