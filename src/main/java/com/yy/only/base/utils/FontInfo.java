/*
 * Public-field record describing one font entry, with no behaviour of its own.
 */
package com.yy.only.base.utils;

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
