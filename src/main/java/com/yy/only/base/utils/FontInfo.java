package com.yy.only.base.utils;

/**
 * One font as stored in the index; its field names are the saved JSON format.
 */
public class FontInfo
{
    public int id;
    public String name;
    public String thumbUrl;
    public String downloadUrl;
    public int size;
    public String path;
    public int state;
}
