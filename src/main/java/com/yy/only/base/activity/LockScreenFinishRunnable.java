/*
 * Posted to the UI thread by LockScreenReceiver so that finishLockScreen runs on the receiver's
 * activity there.
 */
package com.yy.only.base.activity;

class LockScreenFinishRunnable implements Runnable {
    final LockScreenReceiver receiver;

    LockScreenFinishRunnable(LockScreenReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.finishLockScreen();
    }
}
