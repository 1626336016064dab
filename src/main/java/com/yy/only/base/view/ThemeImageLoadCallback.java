/*
 * Picasso target for a theme item: before loading it stores and shows the placeholder, and on
 * success wraps the bitmap in a FadeInDrawable that fades over that placeholder unless it came
 * from memory. Failures leave the placeholder in place.
 */
package com.yy.only.base.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Target;

class ThemeImageLoadCallback implements Target {
    final ThemeListItemView view;

    ThemeImageLoadCallback(ThemeListItemView view) {
        this.view = view;
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, LoadedFrom loadedFrom) {
        view.setImageDrawable(new FadeInDrawable(view, bitmap, view.placeholder, loadedFrom));
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        view.placeholder = placeHolderDrawable;
        view.setImageDrawable(placeHolderDrawable);
    }
}
