/*
 * Reacts to two broadcast actions aimed at a BaseThemeActivity; other actions are ignored. A
 * finish request posts finishLockScreen to the UI thread, then detaches any attached object and
 * clears the reference so a repeat request does not detach it twice. A show request posts a
 * ReleaseRunnable and calls LockScreenUtils.handleShowLockScreen.
 */
package com.yy.only.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yy.only.base.utils.LockScreenUtils;

class LockScreenReceiver extends BroadcastReceiver {
    final BaseThemeActivity activity;

    LockScreenReceiver(BaseThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.yy.only.ACTION_REUQEST_FINISH_LOCK_SCREEN_ACTIVITY"
                .equals(intent.getAction())) {
            activity.runOnUiThread(new LockScreenFinishRunnable(this));
            if (activity.attached != null) {
                activity.detach(activity.attached);
                activity.attached = null;
            }
        } else if ("com.yy.only.ACTION_SHOW_LOCKSCREEN".equals(intent
                .getAction())) {
            activity.runOnUiThread(new ReleaseRunnable(this));
            LockScreenUtils.handleShowLockScreen(activity);
        }
    }
}
