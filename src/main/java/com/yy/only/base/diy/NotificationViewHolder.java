/*
 * Base row holder for the list, giving each subclass a reference to the area whose list it shows.
 */
package com.yy.only.base.diy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class NotificationViewHolder extends RecyclerView.ViewHolder {
    final NotificationArea area;

    public NotificationViewHolder(NotificationArea area, View itemView) {
        super(itemView);
        this.area = area;
    }
}
