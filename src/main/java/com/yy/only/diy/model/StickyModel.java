/*
 * Read-only id and url pair; nothing in the class sets either field.
 */
package com.yy.only.diy.model;

public class StickyModel {
    private int id;
    private String url;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
