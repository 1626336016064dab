/*
 * Callback that receives a picked bitmap and whether its icon may change.
 */
package com.yy.only.base.view;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapSelected(Bitmap bitmap, boolean canChangeIcon);
}
