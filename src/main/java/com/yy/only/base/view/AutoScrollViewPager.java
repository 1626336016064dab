/*
 * ViewPager that schedules page advances through AutoScrollHandler while attached. It pauses while
 * a finger is down and schedules a full interval again after the finger lifts.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AutoScrollViewPager extends ViewPager {
    /**
     * Delay in milliseconds between scheduled messages.
     */
    long interval = 4000;
    private final AutoScrollHandler handler = new AutoScrollHandler(this);

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void scrollToNext() {
        // Wraps from the last page to the first: with 3 pages, page 2 goes to 0. With fewer than
        // two pages it never moves.
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (count > 1) {
            setCurrentItem((getCurrentItem() + 1) % count, true);
        }
    }

    void sendScrollMessage(long delay) {
        // Clears any pending message first, so only one is ever queued.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        sendScrollMessage(interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeMessages(0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            sendScrollMessage(interval);
        }
        return super.dispatchTouchEvent(event);
    }
}
