/*
 * Handles taps on an ad row's close button. It removes the bound notification from the area's
 * shared list, tells the adapter which row went away, and then destroys the ad view the row was
 * built with.
 */
package com.yy.only.base.diy;

import android.view.View;

import com.yy.only.base.manager.ExtraView;
import com.yy.only.base.notification.NotificationItem;

class AdCloseClickListener implements View.OnClickListener {
    final AdViewHolder adHolder;
    final NotificationItem notification;
    final ExtraView adModel;

    AdCloseClickListener(AdViewHolder adHolder, NotificationItem notification, ExtraView adModel) {
        this.adHolder = adHolder;
        this.notification = notification;
        this.adModel = adModel;
    }

    @Override
    public void onClick(View view) {
        int index = adHolder.area.notifications.indexOf(notification);
        if (index >= 0) {
            adHolder.area.notifications.remove(index);
            adHolder.area.adapter.notifyItemRemoved(index);
        }
        // adModel is null when the ad model had no view to show, and the row is still removed.
        if (adModel != null) {
            adModel.destroy();
        }
    }
}
