/*
 * Called when a font list fetch finishes, successful or not, or posted at once when no fetch is
 * needed.
 */
package com.yy.only.base.utils;

public interface FontListListener
{
    void onFontListFetched();
}
