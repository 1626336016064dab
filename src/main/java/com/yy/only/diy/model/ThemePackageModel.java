/*
 * Serializable listing entry for a theme package: ids, name, thumbnail and package urls, size, vip
 * and original-theme flags, and extra info. Only themeID has a setter; every other field is
 * read-only here and keeps its default of 0, false or null unless filled from outside the class.
 */
package com.yy.only.diy.model;

import com.yy.only.diy.ThemeExtraInfo;
import java.io.Serializable;

public class ThemePackageModel implements Serializable {
    private String themeID;
    private int serverID;
    private String name;
    private String thumbUrl;
    private String packageUrl;
    /**
     * Held as a long, so sizes beyond the int range still fit.
     */
    private long size;
    private boolean vip;
    private boolean originalTheme;
    private ThemeExtraInfo extraInfo;

    public String getThemeID() {
        return themeID;
    }

    public void setThemeID(String themeID) {
        this.themeID = themeID;
    }

    public int getServerID() {
        return serverID;
    }

    public String getName() {
        return name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public long getSize() {
        return size;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isOriginalTheme() {
        return originalTheme;
    }

    public ThemeExtraInfo getExtraInfo() {
        return extraInfo;
    }
}
