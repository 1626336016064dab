/*
 * Forwards a tap on the area's clean button to clearAll, which empties the list except for the
 * permission tip.
 */
package com.yy.only.base.diy;

import android.view.View;

class ClearAllClickListener implements View.OnClickListener {
    final NotificationArea area;

    ClearAllClickListener(NotificationArea area) {
        this.area = area;
    }

    @Override
    public void onClick(View view) {
        area.clearAll();
    }
}
