package com.yy.only.base.diy;

import com.yy.only.base.notification.NotificationItem;

/**
 * Inserts a sample item at the top of the list and tells the adapter about that one new row, then
 * updates the clean button. It runs on the UI thread via post.
 */
class SampleAddRunnable implements Runnable {
    final NotificationArea area;

    SampleAddRunnable(NotificationArea area) {
        this.area = area;
    }

    @Override
    public void run() {
        synchronized (area.lock) {
            area.notifications.add(0, NotificationItem.createSample());
            area.adapter.notifyItemInserted(0);
            area.updateClearButton();
        }
    }
}
