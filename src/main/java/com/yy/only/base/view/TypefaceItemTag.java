package com.yy.only.base.view;

/**
 * View tag of a TypefaceListItemView: the typeface id the row was last bound to.
 */
class TypefaceItemTag {
    int typefaceId;
}
