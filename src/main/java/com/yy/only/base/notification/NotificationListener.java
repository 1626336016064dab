/*
 * Callbacks that NotificationCenter delivers on the main thread for posted, removed and
 * app-cancelled notifications.
 */
package com.yy.only.base.notification;

public interface NotificationListener {
    void onNotificationPosted(NotificationItem notification);

    void onNotificationRemoved(NotificationItem notification);

    void onNotificationCancelled(String pkg, int id);
}
