package com.yy.only.diy.model;

/**
 * A theme tag (search keyword).
 */
public class ThemeTagModel {
    private int tagId;
    private String tagName;

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
