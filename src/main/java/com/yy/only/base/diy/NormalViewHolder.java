/*
 * Holds the views of every non-ad notification row. They are looked up once when the holder is
 * created, so each bind can reuse them.
 */
package com.yy.only.base.diy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.view.NotificationSwipeLayout;

class NormalViewHolder extends NotificationViewHolder {
    final NotificationArea area;
    ImageView iconView;
    TextView titleView;
    TextView contentView;
    TextView timeView;
    TextView deleteButton;
    TextView openButton;
    NotificationSwipeLayout swipeLayout;

    public NormalViewHolder(NotificationArea area, View itemView) {
        super(area, itemView);
        this.area = area;
        iconView = (ImageView) itemView.findViewById(R.id.img_icon);
        titleView = (TextView) itemView.findViewById(R.id.txt_title);
        contentView = (TextView) itemView.findViewById(R.id.txt_content);
        timeView = (TextView) itemView.findViewById(R.id.txt_time);
        deleteButton = (TextView) itemView.findViewById(R.id.delete);
        openButton = (TextView) itemView.findViewById(R.id.open);
        // swipeLayout is the view that the adapter's item manager binds to track open and closed
        // swipe state.
        swipeLayout = (NotificationSwipeLayout) itemView.findViewById(R.id.swipe);
        // The swipe listener is added in the constructor, so each holder gets exactly one no
        // matter how often it is rebound.
        swipeLayout.addSwipeListener(new NotificationSwipeListener(this, area));
    }
}
