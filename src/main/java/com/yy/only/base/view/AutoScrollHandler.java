/*
 * Drives the pager's auto-scroll loop: each message whose what is 0 advances the pager one page,
 * then asks the pager to send the next scroll message after its interval.
 */
package com.yy.only.base.view;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final AutoScrollViewPager pager;

    AutoScrollHandler(AutoScrollViewPager pager) {
        super();
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            pager.scrollToNext();
            pager.sendScrollMessage(pager.interval);
        }
    }
}
