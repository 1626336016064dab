/*
 * Abstract raw netroid Listener that keeps the Context given at construction for its subclasses.
 */
package com.yy.only.base.task;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;

@SuppressWarnings("rawtypes")
public abstract class DownloadListener extends Listener {
    protected final Context context;

    public DownloadListener(Context context) {
        this.context = context;
    }
}
