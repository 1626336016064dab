package com.yy.only.diy.model;

/**
 * A wallpaper tag (search keyword).
 */
public class WallpaperTagModel {
    private int tagId;
    private String tagName;

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
