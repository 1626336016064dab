package com.yy.only.base.view;

public interface ColorChangeListener {
    void onColorSelected(int position);
}
