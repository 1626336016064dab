package com.yy.only.base.view;

import android.graphics.Bitmap;

/**
 * Receives the bitmap picked in a sticky pager, along with its type's colour-change flag.
 */
public interface MenuBitmapListener {
    void onBitmapSelected(Bitmap bitmap, boolean canChangeColor);
}
