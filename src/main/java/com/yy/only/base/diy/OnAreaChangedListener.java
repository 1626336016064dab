/*
 * Receives the list's top margin and estimated content height in pixels after changes.
 */
package com.yy.only.base.diy;

public interface OnAreaChangedListener {
    void onLayoutChanged(int topMargin, int height);
}
