/*
 * Bitmap callback for one wallpaper page: when the image arrives it hides the page's loading view
 * and shows a blurred copy of the bitmap in the page's blur_image view.
 */
package com.yy.only.base.fragment;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.only.base.R;
import com.yy.only.base.utils.BitmapLoadCallback;
import com.yy.only.base.utils.BlurUtils;
import com.yy.only.base.view.FitScaleImageView;
import com.yy.only.base.view.LockLoadingView;

class ImageLoadListener implements BitmapLoadCallback {
    final WallpaperViewPagerFragment fragment;
    final LockLoadingView loadingView;
    final FitScaleImageView imageView;
    final ViewGroup page;

    ImageLoadListener(WallpaperViewPagerFragment fragment, LockLoadingView loadingView, FitScaleImageView imageView,
            ViewGroup page) {
        this.fragment = fragment;
        this.loadingView = loadingView;
        this.imageView = imageView;
        this.page = page;
    }

    @Override
    public void onBitmapLoaded(String path, Bitmap bitmap) {
        // The blur takes the image view's context and the value 4 passed to BlurUtils; the result
        // goes only to blur_image, and the image view itself is not set here.
        loadingView.hide();
        ((ImageView) page.findViewById(R.id.blur_image)).setImageBitmap(BlurUtils.blur(imageView.getContext(), bitmap, 4));
    }
}
