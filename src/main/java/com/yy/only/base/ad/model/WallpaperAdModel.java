package com.yy.only.base.ad.model;

public class WallpaperAdModel {
    private String adName;
    private long date;
    private String adImageUrl;
    private String url;

    public String getAdName() {
        return adName;
    }

    public long getDate() {
        return date;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public String getUrl() {
        return url;
    }
}
