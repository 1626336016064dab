/*
 * Read-only catalog entry with an id, name and icon url, all strings; the id is a string, unlike
 * the integer tag ids.
 */
package com.yy.only.diy.model;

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
