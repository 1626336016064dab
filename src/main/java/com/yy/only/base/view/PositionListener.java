/*
 * Receives an integer index each time an implementer reports a change.
 */
package com.yy.only.base.view;

public interface PositionListener {
    void onIndexChanged(int index);
}
