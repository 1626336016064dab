/*
 * Callback pair for a colour picked by index and a progress change given as a float.
 */
package com.yy.only.base.diy;

public interface ProMenuListener {
    void onColorSelected(int index);

    void onProgressChanged(float fraction);
}
