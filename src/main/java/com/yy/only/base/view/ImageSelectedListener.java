package com.yy.only.base.view;

import android.graphics.Bitmap;

/**
 * Receives the picture picked in a StickyImageViewPager.
 */
interface ImageSelectedListener {
    void onImageSelected(Bitmap bitmap);
}
