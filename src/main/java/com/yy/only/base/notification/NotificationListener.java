package com.yy.only.base.notification;

/**
 * Told by NotificationCenter of notifications posted, removed, and cancelled by their app.
 */
public interface NotificationListener {
    void onNotificationPosted(NotificationItem notification);

    void onNotificationRemoved(NotificationItem notification);

    void onNotificationCancelled(String pkg, int id);
}
