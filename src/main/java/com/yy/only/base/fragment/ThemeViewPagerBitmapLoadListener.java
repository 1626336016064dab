/*
 * Bitmap load callback for a theme page. It hides the loading view and sets the page's blurred
 * background from the bitmap the ImageView now shows. It then resizes the ImageView to the largest
 * box with that bitmap's aspect ratio that fits its current size.
 */
package com.yy.only.base.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.utils.BitmapLoadCallback;
import com.yy.only.base.utils.BlurUtils;
import com.yy.only.base.view.LockLoadingView;

class ThemeViewPagerBitmapLoadListener implements BitmapLoadCallback {
    final ThemeViewPagerFragment fragment;
    final LockLoadingView loadingView;
    final ImageView imageView;
    final ViewGroup container;

    ThemeViewPagerBitmapLoadListener(ThemeViewPagerFragment fragment, LockLoadingView loadingView, ImageView imageView, ViewGroup container) {
        this.fragment = fragment;
        this.loadingView = loadingView;
        this.imageView = imageView;
        this.container = container;
    }

    @Override
    public void onBitmapLoaded(String path, Bitmap bitmap) {
        loadingView.hide();
        // The source is read from the ImageView's current drawable, which is cast to
        // BitmapDrawable.
        BitmapDrawable drawable = ((BitmapDrawable) imageView.getDrawable());
        Bitmap src = drawable.getBitmap();
        Context context = BaseApplication.getInstance().getBaseContext();
        Bitmap blur = BlurUtils.blur(context, src, 4);
        ImageView blurImage = (ImageView) container.findViewById(R.id.blur_image);
        blurImage.setImageBitmap(blur);
        float width = imageView.getWidth();
        float height = imageView.getHeight();
        // Before layout the view measures zero; the blur is already set, but no resize happens.
        if (width <= 0 || height <= 0) {
            return;
        }
        if (src == null) {
            return;
        }
        float bm_w = src.getWidth();
        float bm_h = src.getHeight();
        float bm_ratio = bm_w / bm_h;
        float iv_ratio = width / height;
        float w = width;
        float h = height;
        // If the view is wider in ratio than the bitmap, height is kept, otherwise width is. A
        // 1080x1920 view (0.5625) and a 1000x1000 bitmap (1) give 1080x1080. A 500x2000 bitmap
        // (0.25) gives 480x1920.
        if (iv_ratio > bm_ratio) {
            w = bm_ratio * height;
            h = height;
        } else {
            w = width;
            h = width / bm_ratio;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Sizes are truncated to int; missing params are created, not just edited.
        if (params == null) {
            params = new ViewGroup.LayoutParams((int) w, (int) h);
        } else {
            params.width = (int) w;
            params.height = (int) h;
        }
        imageView.setLayoutParams(params);
    }
}
