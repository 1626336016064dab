/*
 * Counts shown notifications in PrefStorage through one shared instance; notifyShown reads the
 * count (0 when absent) and stores it plus one, so the first call stores 1.
 */
package com.yy.only.base.notification;

import com.yy.only.base.storage.PrefStorage;

public class NotificationAlarm {
    private static final NotificationAlarm INSTANCE = new NotificationAlarm();

    public static NotificationAlarm getInstance() {
        return INSTANCE;
    }

    public void notifyShown() {
        PrefStorage.putInt("PREFS_KEY_NOTIFICATION_SHOWN_COUNT",
                PrefStorage.getInt("PREFS_KEY_NOTIFICATION_SHOWN_COUNT", 0) + 1);
    }
}
