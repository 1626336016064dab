package com.yy.only.diy;

import java.io.Serializable;

/**
 * Extra facts about a theme package shown in the info popup: author, title, the typefaces it
 * uses and the lowest app theme version that can show it.
 */
public class ThemeExtraInfo implements Serializable {
    public String author;
    public String title;
    public int[] typefaceIds;
    public int minVersion;
}
