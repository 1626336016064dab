/*
 * Binds an ad notification row. It puts the ad's native view into the row's container, shows it,
 * and wires the close button to a listener that drops the row and destroys the ad.
 */
package com.yy.only.base.diy;

import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.R;
import com.yy.only.base.manager.ExtraView;
import com.yy.only.base.notification.LockScreenAdModel;
import com.yy.only.base.notification.NotificationItem;
import com.yy.only.base.notification.PushModel;

class AdViewHolder extends NotificationViewHolder {
    final NotificationArea area;

    public AdViewHolder(NotificationArea area, View itemView) {
        super(area, itemView);
        this.area = area;
    }


    public void bindAd(final NotificationItem notification) {
        View closeBtn = itemView.findViewById(R.id.iv_close);
        PushModel model = notification.getModel();
        ViewGroup container = (ViewGroup) itemView.findViewById(R.id.ll_notification_container);
        // A recycled holder may still hold a previous ad's view, so the container is emptied
        // first.
        container.removeAllViews();
        ExtraView adView = null;
        if (model instanceof LockScreenAdModel) {
            LockScreenAdModel ad = (LockScreenAdModel) model;
            adView = ad.getINativeAd();
            if (adView != null) {
                View unifiedAd = adView.getView();
                // A view can have only one parent, and the ad view may still be attached to the
                // holder that showed it before, so it is detached first.
                if (unifiedAd.getParent() != null) {
                    ((ViewGroup) unifiedAd.getParent()).removeView(unifiedAd);
                }
                container.addView(unifiedAd);
                adView.show();
            }
        }
        // The listener is attached even when no ad view was found, so closing still removes the
        // row.
        closeBtn.setOnClickListener(new AdCloseClickListener(this, notification, adView));
    }
}
