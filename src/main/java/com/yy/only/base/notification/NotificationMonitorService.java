/*
 * Bridges the system notification listener to NotificationCenter and to a local command channel.
 * Each system callback builds a fresh NotificationItem, so listeners must match removals by
 * package, id or key rather than by object identity. The command receiver lives as long as the
 * service: registered in onCreate, unregistered in onDestroy.
 */
package com.yy.only.base.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Takes the other apps' notifications from the system and hands them to NotificationCenter; runs
 * the lock screen's cancel commands (ACTION_NOTIFICATION_MONITOR) against the system's list.
 */
public class NotificationMonitorService extends NotificationListenerService {
    /**
     * A cancel-all command wins over a key, and an intent with neither does nothing. Runtime
     * exceptions from the cancel calls are printed instead of escaping the receiver.
     */
    private final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("COMMAND_CANCEL_ALL".equals(intent.getStringExtra("EXTRA_KEY_COMMAND"))) {
                    cancelAllNotifications();
                } else if (intent.getStringExtra("EXTRA_KEY") != null) {
                    cancelNotification(intent.getStringExtra("EXTRA_KEY"));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // LocalBroadcastManager delivers only intents sent inside this process.
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver,
                new IntentFilter("ACTION_NOTIFICATION_MONITOR"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(commandReceiver);
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        NotificationCenter.getInstance().post(NotificationItem.fromStatusBarNotification(this, sbn));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        NotificationCenter.getInstance().remove(NotificationItem.fromStatusBarNotification(this, sbn));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap, int reason) {
        // Where the platform supplies a reason, this overload takes the place of the one-argument
        // form; removals made by the posting app become cancel(pkg, id), and any other reason,
        // such as a user dismissal, becomes a full remove.
        if (reason == REASON_APP_CANCEL || reason == REASON_APP_CANCEL_ALL) {
            NotificationCenter.getInstance().cancel(sbn.getPackageName(), sbn.getId());
        } else {
            NotificationCenter.getInstance().remove(NotificationItem.fromStatusBarNotification(this, sbn));
        }
    }
}
