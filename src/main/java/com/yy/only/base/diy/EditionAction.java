/*
 * One-method callback an element holds and the editor runs through perform, for example to open
 * that element's editor.
 */
package com.yy.only.base.diy;

public interface EditionAction {
    void perform();
}
