package com.check.ox.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the TuiA ad SDK's ad loader. It serves no ads: every loadAd answers
 * onFailedToReceiveAd on the main thread.
 */
public class LionCustomerTm {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LionNsTmListener listener;

    public LionCustomerTm(Context context) {
    }

    public void setAdListener(LionNsTmListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailedToReceiveAd();
                }
            }
        });
    }

    public void adExposed() {
    }

    public void destroy() {
        listener = null;
    }
}
