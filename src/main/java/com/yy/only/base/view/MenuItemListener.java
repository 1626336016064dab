package com.yy.only.base.view;

/**
 * Receives the text and index of the item picked in a MenuDialogBuilder menu. On cancel the text
 * is null and the index -1.
 */
public interface MenuItemListener {
    void onItemClick(String text, int index);
}
