package com.yy.only.base.ad.model;

/**
 * An entry of the discovery wallpaper screen as the content server lists it (Gson fields).
 */
public class WallpaperAdModel {
    private String adName;
    private long date;
    private String adImageUrl;
    private String url;

    public String getAdName() {
        return adName;
    }

    /** Milliseconds since the epoch. */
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
