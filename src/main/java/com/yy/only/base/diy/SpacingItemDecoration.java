/*
 * Adds vertical space around every row of the notification list.
 */
package com.yy.only.base.diy;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yy.only.base.utils.DisplayUtils;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final NotificationArea area;

    SpacingItemDecoration(NotificationArea area) {
        this.area = area;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {
        super.getItemOffsets(outRect, view, parent, state);
        // set replaces whatever super wrote. 2.5 dp above and below gives 5 dp between
        // neighbouring rows and 2.5 dp at each end of the list.
        outRect.set(0, DisplayUtils.dpToPx(2.5f), 0, DisplayUtils.dpToPx(2.5f));
    }
}
