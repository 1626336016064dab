/*
 * Serializable theme metadata: author, title, typeface ids and minimum version, as public fields.
 */
package com.yy.only.diy;

import java.io.Serializable;

public class ThemeExtraInfo implements Serializable {
    public String author;
    public String title;
    public int[] typefaceIds;
    public int minVersion;
}
