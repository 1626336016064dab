/*
 * Runs later to release the native ad view of a notification that has already been dropped from
 * the list; items whose model is not a lock-screen ad are ignored.
 */
package com.yy.only.base.diy;

import com.yy.only.base.manager.ExtraView;
import com.yy.only.base.notification.LockScreenAdModel;
import com.yy.only.base.notification.NotificationItem;

class AdDismissRunnable implements Runnable {
    final NotificationArea area;
    final NotificationItem notification;

    AdDismissRunnable(NotificationArea area, NotificationItem notification) {
        this.area = area;
        this.notification = notification;
    }

    @Override
    public void run() {
        if (notification.getModel() instanceof LockScreenAdModel) {
            LockScreenAdModel model = (LockScreenAdModel) notification.getModel();
            ExtraView adView = model.getINativeAd();
            // getINativeAd can return null, and then nothing is destroyed.
            if (adView != null) {
                adView.destroy();
            }
        }
    }
}
