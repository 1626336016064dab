/*
 * Callback that receives a loaded bitmap together with the path it came from.
 */
package com.yy.only.base.utils;

import android.graphics.Bitmap;

public interface BitmapLoadCallback
{
    void onBitmapLoaded(String path, Bitmap bitmap);
}
