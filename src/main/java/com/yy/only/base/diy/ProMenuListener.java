package com.yy.only.base.diy;

/**
 * Told of a ProMenuView pick: a colour index of ColorPresets.STICKY_COLORS, or a size from 0 to 1.
 */
public interface ProMenuListener {
    void onColorSelected(int index);

    void onProgressChanged(float fraction);
}
