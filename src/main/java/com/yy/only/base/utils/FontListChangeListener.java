/*
 * Called synchronously at the end of every rebuildFontList, once allFonts holds the new merged
 * list.
 */
package com.yy.only.base.utils;

public interface FontListChangeListener
{
    void onFontListChanged();
}
