package com.check.ox.sdk;

/**
 * Stand-in for the TuiA ad SDK's listener interface (the SDK is not served by any registry).
 */
public interface LionNsTmListener {

    void onReceiveAd(String adInfo);

    void onFailedToReceiveAd();
}
