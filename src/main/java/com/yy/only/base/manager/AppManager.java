/*
 * Supplies a fixed default list of package names for notifications, including dialer and messaging
 * packages.
 */
package com.yy.only.base.manager;

import java.util.Arrays;
import java.util.Collection;

public final class AppManager {
    private static final String[] DEFAULT_NOTIFICATION_APPS = {
            "com.android.phone", "com.android.dialer", "com.google.android.dialer",
            "com.android.mms", "com.google.android.apps.messaging",
            "com.tencent.mm", "com.tencent.mobileqq", "com.whatsapp"
    };

    private AppManager() {
    }

    /**
     * Arrays.asList gives a fixed-size view of the private array: adding or removing throws.
     */
    public static Collection<String> getDefaultNotificationApps() {
        return Arrays.asList(DEFAULT_NOTIFICATION_APPS);
    }
}
