/*
 * Serializable wallpaper metadata holding only an author and a title.
 */
package com.yy.only.diy;

import java.io.Serializable;

public class WallpaperExtraInfo implements Serializable {
    public String author;
    public String title;
}
