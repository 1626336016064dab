package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yy.only.base.config.ConfigManager;

/**
 * Stand-in for the Baidu Mobads content unit, which serves no ads here: the news page URL it
 * hands back is the news page of the app's content server (stubs' ContentServer, /news).
 */
public class CpuInfoManager {

    public interface UrlListener {
        void onUrl(String url);
    }

    public static void getCpuInfoUrl(Context context, String appSid, int channelId, final UrlListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUrl(ConfigManager.getServerUrl() + "/news");
            }
        });
    }
}
