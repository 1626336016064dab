/*
 * Receives the outcome of a ShareManager share, true only when a pick completed.
 */
package com.yy.only.base.share;

public interface ShareListener {
    void onShareFinished(boolean success);
}
