/*
 * Callback that receives the ThemeShareFragment whose share dialog was dismissed.
 */
package com.yy.only.base.fragment;

public interface OnShareFinishedListener {
    void onShareFinished(ThemeShareFragment fragment);
}
