/*
 * Told that the saved weather city was written or cleared.
 */
package com.yy.only.base.manager;

public interface LocationChangeListener {
    void notifyLocationChange();
}
