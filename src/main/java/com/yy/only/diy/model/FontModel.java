/*
 * Font record with an id, a name, thumbnail and download URLs, and a size. The fields are private
 * with getters only, so this class never assigns them.
 */
package com.yy.only.diy.model;

public class FontModel {
    private int id;
    private String name;
    private String thumbUrl;
    private String downloadUrl;
    private int size;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getSize() {
        return size;
    }
}
