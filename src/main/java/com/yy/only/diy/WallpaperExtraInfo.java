package com.yy.only.diy;

import java.io.Serializable;

/**
 * Extra facts about a wallpaper shown in the info popup.
 */
public class WallpaperExtraInfo implements Serializable {
    public String author;
    public String title;
}
