package com.yy.only.base.view;

import android.graphics.Bitmap;

interface ImageSelectedListener {
    void onImageSelected(Bitmap bitmap);
}
