/*
 * Bitmap drawable for a theme list item that fades its image in over 200 ms unless the image came
 * from the memory cache, drawing the item's overlay, corner icon or label on top. While fading,
 * each draw paints the placeholder first, then the bitmap and overlays at an alpha scaled by
 * elapsed time, then restores the configured alpha. It reads the item view's visibility flags and
 * drawables, and reuses the view's shared drawBounds rect for every piece it positions. Alpha,
 * color filter and bounds changes are passed on to the placeholder while one is held.
 */
package com.yy.only.base.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;

import com.squareup.picasso.Picasso.LoadedFrom;

public class FadeInDrawable extends BitmapDrawable {
    final ThemeListItemView itemView;
    private final float density;
    private final LoadedFrom loadedFrom;
    /**
     * Uptime in milliseconds when the fade began; only set when fading.
     */
    long startTime;
    /**
     * True from construction until the first draw at least 200 ms after startTime; false from the
     * start for memory-cache loads.
     */
    boolean animating;
    /**
     * The drawable starts at full alpha, 255.
     */
    int alpha = 0xFF;
    /**
     * Painted under the fading bitmap; held only for non-memory loads and cleared when the fade
     * ends, after which the forwarders below skip it.
     */
    Drawable placeholder;


    FadeInDrawable(ThemeListItemView itemView, Bitmap bitmap, Drawable placeholder,
            LoadedFrom loadedFrom) {
        super(itemView.getResources(), bitmap);

        this.itemView = itemView;
        this.density = itemView.getResources().getDisplayMetrics().density;
        this.loadedFrom = loadedFrom;

        // Images from the memory cache appear at once; any other source fades in over the
        // placeholder.
        final boolean fade = loadedFrom != LoadedFrom.MEMORY;
        if (fade) {
            this.placeholder = placeholder;
            animating = true;
            startTime = SystemClock.uptimeMillis();
        }
    }

    /**
     * The overlay covers the padded content area; the corner icon sits at the padded top-left at
     * its intrinsic size and, when visible, takes the place of the label, which is drawn at its
     * intrinsic size 10 px from the top.
     */
    private void drawOverlay(Canvas canvas) {
        if (itemView.overlayVisible && itemView.overlayDrawable != null) {
            itemView.drawBounds.set(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                    itemView.getWidth() - itemView.getPaddingRight(),
                    itemView.getHeight() - itemView.getPaddingBottom());
            itemView.overlayDrawable.setBounds(itemView.drawBounds);
            itemView.overlayDrawable.draw(canvas);
        }
        if (itemView.cornerIconVisible) {
            itemView.drawBounds
                    .set(itemView.getPaddingLeft(),
                            itemView.getPaddingTop(),
                            itemView.getPaddingLeft() + itemView.cornerIconDrawable.getIntrinsicWidth(),
                            itemView.getPaddingTop() + itemView.cornerIconDrawable.getIntrinsicHeight());
            itemView.cornerIconDrawable.setBounds(itemView.drawBounds);
            itemView.cornerIconDrawable.draw(canvas);
        } else if (itemView.labelVisible) {
            itemView.drawBounds.set(0, 10, itemView.labelDrawable.getIntrinsicWidth(),
                    itemView.labelDrawable.getIntrinsicHeight() + 10);
            itemView.labelDrawable.setBounds(itemView.drawBounds);
            itemView.labelDrawable.draw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!animating) {
            super.draw(canvas);
            drawOverlay(canvas);
        } else {
            // Fraction of the 200 ms fade elapsed; for example 50 ms after start gives 0.25.
            float normalized = (SystemClock.uptimeMillis() - startTime)
                    / 200.0F;
            // Once the fade is done the placeholder is dropped, and this frame and all later ones
            // take the plain path.
            if (normalized >= 1f) {
                animating = false;
                placeholder = null;
                super.draw(canvas);
                drawOverlay(canvas);
            } else {
                if (placeholder != null) {
                    placeholder.draw(canvas);
                }

                // At 0.25 with alpha 255 this is 63, applied to the bitmap and each overlay for
                // this frame only.
                int partialAlpha = (int) (alpha * normalized);
                super.setAlpha(partialAlpha);
                super.draw(canvas);

                if (itemView.overlayVisible && itemView.overlayDrawable != null) {
                    itemView.overlayDrawable.setAlpha(partialAlpha);

                    itemView.drawBounds.set(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                            itemView.getWidth() - itemView.getPaddingRight(),
                            itemView.getHeight() - itemView.getPaddingBottom());
                    itemView.overlayDrawable.setBounds(itemView.drawBounds);
                    itemView.overlayDrawable.draw(canvas);

                    // Restore the shared overlay drawable's alpha so later full draws are not
                    // dimmed.
                    itemView.overlayDrawable.setAlpha(alpha);
                }
                if (itemView.cornerIconVisible) {
                    itemView.cornerIconDrawable.setAlpha(partialAlpha);
                    itemView.drawBounds.set(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                            itemView.getPaddingLeft() + itemView.cornerIconDrawable.getIntrinsicWidth(),
                            itemView.getPaddingTop() + itemView.cornerIconDrawable.getIntrinsicHeight());
                    itemView.cornerIconDrawable.setBounds(itemView.drawBounds);
                    itemView.cornerIconDrawable.draw(canvas);

                    itemView.cornerIconDrawable.setAlpha(alpha);
                } else if (itemView.labelVisible) {
                    itemView.labelDrawable.setAlpha(partialAlpha);
                    itemView.drawBounds.set(0, 10, itemView.labelDrawable.getIntrinsicWidth(),
                            itemView.labelDrawable.getIntrinsicHeight() + 10);
                    itemView.labelDrawable.setBounds(itemView.drawBounds);
                    itemView.labelDrawable.draw(canvas);

                    itemView.labelDrawable.setAlpha(alpha);
                }

                // Restore the configured alpha so the partial value does not carry over between
                // frames.
                super.setAlpha(alpha);

                // On API level 10 and below, request another draw so the fade keeps advancing.
                if (Build.VERSION.SDK_INT <= 10) {
                    invalidateSelf();
                }
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Remembered so each fade frame can scale from it and restore it afterwards.
        this.alpha = alpha;
        if (placeholder != null) {
            placeholder.setAlpha(alpha);
        }
        super.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (placeholder != null) {
            placeholder.setColorFilter(cf);
        }
        super.setColorFilter(cf);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Keeps the placeholder the same size as the bitmap while it is still shown.
        if (placeholder != null) {
            placeholder.setBounds(bounds);
        }
        super.onBoundsChange(bounds);
    }
}
