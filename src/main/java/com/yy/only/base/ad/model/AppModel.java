package com.yy.only.base.ad.model;

public class AppModel {
    private String packageName;
    private String appName;
    private String appBgImage;
    private String appIconUrl;
    private long appSize;
    private String appDownloadUrl;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppBgImage() {
        return appBgImage;
    }

    public long getAppSize() {
        return appSize;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }
}
