package com.yy.only.base.view;

/**
 * Receives the index of the colour picked in a ColorSelectorBar.
 */
public interface ColorChangeListener {
    void onColorSelected(int position);
}
