/*
 * Links one NormalViewHolder row to its NotificationArea. It wires the row's open and delete
 * buttons to itself and reacts to the row's swipe callbacks. Each action looks up the item by the
 * holder's current adapter position in area.notifications at that moment, not by a stored item. It
 * does nothing when the position is gone or past the end of the list.
 */
package com.yy.only.base.diy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.yy.only.base.notification.NotificationItem;

/**
 * Swipe and buttons of a notification row: the row fades as it slides; swiped open from the left
 * edge (or its open button) opens the notification, from the right edge (or its delete button)
 * removes it.
 */
class NotificationSwipeListener implements SwipeLayout.SwipeListener, View.OnClickListener {
    final NormalViewHolder holder;
    final NotificationArea area;

    NotificationSwipeListener(NormalViewHolder holder, NotificationArea area) {
        this.holder = holder;
        this.area = area;
        // Either button may be absent from the row; an absent one is skipped.
        if (holder.deleteButton != null) {
            holder.deleteButton.setOnClickListener(this);
        }
        if (holder.openButton != null) {
            holder.openButton.setOnClickListener(this);
        }
    }

    private NotificationItem item() {
        int position = holder.getAdapterPosition();
        // NO_POSITION means the row has no adapter position now; the size check covers a list that
        // shrank before the callback.
        if (position == RecyclerView.NO_POSITION || position >= area.notifications.size()) {
            return null;
        }
        return area.notifications.get(position);
    }

    @Override
    public void onClick(View v) {
        NotificationItem item = item();
        if (item == null) {
            return;
        }
        if (v == holder.openButton) {
            area.onNotificationClick(item);
        } else {
            area.removeNotification(item);
        }
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        NotificationItem item = item();
        if (item == null) {
            return;
        }
        // Opened from the left edge opens the notification; any other edge removes it.
        if (layout.getDragEdge() == SwipeLayout.DragEdge.Left) {
            area.onNotificationClick(item);
        } else {
            area.removeNotification(item);
        }
    }

    @Override
    public void onStartClose(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
        // Resets the fade that onUpdate applied while dragging.
        layout.setAlpha(1f);
    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
        if (layout.getWidth() > 0) {
            // For example, a 1000 px row dragged 250 px either way shows at alpha 0.75; at or past
            // its full width it is fully transparent.
            layout.setAlpha(1f - Math.min(1f, Math.abs(leftOffset) / (float) layout.getWidth()));
        }
    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
    }
}
