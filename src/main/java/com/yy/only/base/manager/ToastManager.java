/*
 * Shows one toast at a time: a new message cancels the one still showing instead of queuing behind
 * it.
 */
package com.yy.only.base.manager;

import android.content.Context;
import android.widget.Toast;

public class ToastManager {
    private static final ToastManager INSTANCE = new ToastManager();
    private Toast toast;

    public static ToastManager getInstance() {
        return INSTANCE;
    }

    public void show(Context context, int resId, int duration) {
        show(context, context.getString(resId), duration);
    }

    public void show(Context context, String text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the stored toast from holding on to an activity.
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.show();
    }
}
