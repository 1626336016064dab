package com.yy.only.base.utils;

import android.graphics.Bitmap;

/**
 * Told on the main thread once ImageLoader has put the bitmap on the view.
 */
public interface BitmapLoadCallback
{
    void onBitmapLoaded(String path, Bitmap bitmap);
}
