package com.yy.only.base.share;

/**
 * End of a share started through ShareManager. success is true when the user picked an app to
 * share to.
 */
public interface ShareListener {
    void onShareFinished(boolean success);
}
