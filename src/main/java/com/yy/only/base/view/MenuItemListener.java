package com.yy.only.base.view;

public interface MenuItemListener {
    void onItemClick(String text, int index);
}
