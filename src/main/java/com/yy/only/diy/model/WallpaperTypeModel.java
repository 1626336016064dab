package com.yy.only.diy.model;

/**
 * A wallpaper catalog. Kept in prefs through Gson, so the field names stay.
 */
public class WallpaperTypeModel {
    private String catalogId;
    private String catalogName;
    private String catalogIconUrl;

    public String getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public String getCatalogIconUrl() {
        return catalogIconUrl;
    }
}
