package com.yy.only.base.activity;

class ReleaseRunnable implements Runnable {
    final LockScreenReceiver owner;

    ReleaseRunnable(LockScreenReceiver activity) {
        this.owner = activity;
    }

    @Override
    public void run() {
        owner.activity.release();
    }
}
