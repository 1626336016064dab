package com.yy.only.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.daimajia.swipe.SwipeLayout;

public class NotificationSwipeLayout extends SwipeLayout {
    public NotificationSwipeLayout(Context context) {
        super(context);
    }

    public NotificationSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
