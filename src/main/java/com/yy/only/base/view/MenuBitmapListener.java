package com.yy.only.base.view;

import android.graphics.Bitmap;

public interface MenuBitmapListener {
    void onBitmapSelected(Bitmap bitmap, boolean canChangeColor);
}
