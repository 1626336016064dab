/*
 * Dialog dismiss listener that reports the share fragment to its shareFinishedListener, if one is
 * set. It reaches the fragment through the layout listener that created it.
 */
package com.yy.only.base.fragment;

import android.content.DialogInterface;

class ThemeShareDismissListener implements DialogInterface.OnDismissListener {
    final ThemeShareLayoutListener parent;

    ThemeShareDismissListener(ThemeShareLayoutListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (parent.fragment.shareFinishedListener != null) {
            parent.fragment.shareFinishedListener.onShareFinished(parent.fragment);
        }
    }
}
