package com.yy.only.base.manager;

/**
 * Told when the weather city changes.
 */
public interface LocationChangeListener {
    void notifyLocationChange();
}
