/*
 * Callbacks a typeface row raises for select, unselect, activate and edit-request clicks.
 */
package com.yy.only.base.view;

public interface TypefaceItemListener {
    void onItemSelect(TypefaceListItemView itemView);

    void onItemUnselect(TypefaceListItemView itemView);

    void onItemActivate(TypefaceListItemView itemView);

    void onItemEditRequest(TypefaceListItemView itemView);
}
