/*
 * Tag on each font item view, carrying the typeface id that the selection callbacks read back.
 */
package com.yy.only.base.view;

class TypefaceItemTag {
    int typefaceId;
}
