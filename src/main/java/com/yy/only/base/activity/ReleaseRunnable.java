/*
 * Runnable whose run() calls release() on the activity field of the LockScreenReceiver it was
 * built with.
 */
package com.yy.only.base.activity;

class ReleaseRunnable implements Runnable {
    final LockScreenReceiver receiver;

    ReleaseRunnable(LockScreenReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.release();
    }
}
