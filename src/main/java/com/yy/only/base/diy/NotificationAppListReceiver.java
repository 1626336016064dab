/*
 * Replaces the area's set of allowed app packages with the list carried by the local
 * app-list-changed broadcast.
 */
package com.yy.only.base.diy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

class NotificationAppListReceiver extends BroadcastReceiver {
    final NotificationArea area;

    NotificationAppListReceiver(NotificationArea area) {
        this.area = area;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("ACTION_NOTIFICATION_APP_LIST_CHANGED")) {
            ArrayList<String> appList = intent.getStringArrayListExtra(
                    "EXTRA_NOTIFICATION_APP_LIST");
            // The set is cleared first. A broadcast without the extra therefore leaves it empty,
            // and every later notification of a type other than 2, 3 or 4 is filtered out.
            area.notificationApps.clear();
            if (appList != null) {
                area.notificationApps.addAll(appList);
            }
        }
    }
}
