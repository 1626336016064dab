package com.duowan.mobile.netroid;

/**
 * Stand-in for Netroid's Listener (the Netroid HTTP library is not served by any registry).
 * Every callback runs on the main thread: onPreExecute first, then progress, then one of
 * onSuccess / onError / onCancel, and onFinish last.
 */
public abstract class Listener<T> {

    public void onPreExecute() {
    }

    public abstract void onSuccess(T response);

    public void onError(NetroidError error) {
    }

    public void onCancel() {
    }

    public void onFinish() {
    }

    public void onProgressChange(long fileSize, long downloadedSize) {
    }
}
