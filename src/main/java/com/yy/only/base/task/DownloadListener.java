package com.yy.only.base.task;

import android.content.Context;

import com.duowan.mobile.netroid.Listener;

/**
 * Netroid listener of a file download started for a screen; keeps that screen's context.
 * Raw on purpose: subclasses declare onSuccess(Void) beside onSuccess(Object).
 */
@SuppressWarnings("rawtypes")
public abstract class DownloadListener extends Listener {
    protected final Context context;

    public DownloadListener(Context context) {
        this.context = context;
    }
}
