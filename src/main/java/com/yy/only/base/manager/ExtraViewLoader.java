package com.yy.only.base.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for the ad SDK's native ad loader. It serves no ads: every load answers an empty list,
 * on the main thread, as the SDK would after a fill miss.
 */
public class ExtraViewLoader {
    final Activity activity;
    private ExtraViewCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ExtraViewLoader(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(ExtraViewCallback callback) {
        this.callback = callback;
    }

    public void load(int index) {
        final ExtraViewCallback target = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onLoaded(new ArrayList<ExtraView>());
                }
            }
        });
    }
}
