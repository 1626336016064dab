package com.yy.only.base.diy;

/**
 * What a second tap on a selected element does, e.g. opening its text editor.
 */
public interface EditionAction {
    void perform();
}
