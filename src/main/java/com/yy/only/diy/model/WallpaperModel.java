/*
 * Serializable wallpaper record with an id, two image urls and extra info. ActivityMainTest builds
 * one from JSON with Gson, which fills the private fields even though the class has no setters.
 */
package com.yy.only.diy.model;

import com.yy.only.diy.WallpaperExtraInfo;
import java.io.Serializable;

public class WallpaperModel implements Serializable {
    private String wallpaperId;
    private String middleUrl;
    private String largeUrl;
    private WallpaperExtraInfo wallpaperExtraInfo;

    public String getWallpaperId() {
        return wallpaperId;
    }

    public String getMiddleUrl() {
        return middleUrl;
    }

    public String getLargeUrl() {
        return largeUrl;
    }

    public WallpaperExtraInfo getWallpaperExtraInfo() {
        return wallpaperExtraInfo;
    }
}
