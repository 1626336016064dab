/*
 * Read-only tag with an integer id and a name; nothing here sets either.
 */
package com.yy.only.diy.model;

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
