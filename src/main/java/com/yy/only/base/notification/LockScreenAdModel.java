/*
 * Push payload wrapping one ExtraView ad, set once in the constructor and read back through
 * getINativeAd.
 */
package com.yy.only.base.notification;

import com.yy.only.base.manager.ExtraView;

public class LockScreenAdModel extends PushModel {
    private final ExtraView nativeAd;

    public LockScreenAdModel(ExtraView nativeAd) {
        this.nativeAd = nativeAd;
    }

    public ExtraView getINativeAd() {
        return nativeAd;
    }
}
