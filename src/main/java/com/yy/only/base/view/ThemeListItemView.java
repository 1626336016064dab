/*
 * Theme preview tile: an image view whose height follows the screen's aspect ratio, so each tile
 * is a scaled-down screen. Images load through Picasso with a placeholder and arrive through
 * loadCallback. The corner-icon and label setters only store their flag and trigger a redraw.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.yy.only.base.R;
import com.yy.only.base.utils.DisplayUtils;

public class ThemeListItemView extends ImageView {
    boolean overlayVisible;
    Drawable overlayDrawable;
    boolean cornerIconVisible;
    Drawable cornerIconDrawable;
    boolean labelVisible;
    Drawable labelDrawable;
    final Rect drawBounds = new Rect();
    Drawable placeholder;
    /**
     * Kept in a field because Picasso holds a target only weakly; a local one could be collected
     * before the image arrives.
     */
    private final ThemeImageLoadCallback loadCallback = new ThemeImageLoadCallback(this);

    public ThemeListItemView(Context context) {
        this(context, null);
    }

    public ThemeListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        cornerIconDrawable = getResources().getDrawable(R.drawable.theme_list_item_vip);
        labelDrawable = getResources().getDrawable(R.drawable.theme_list_item_label);
    }

    public void loadImage(String url) {
        Picasso.with(getContext()).load(url).placeholder(R.drawable.theme_list_item_placeholder)
                .into(loadCallback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width times screen height over screen width: 360 px on a 1080 × 1920 screen gives 640.
        // The long cast avoids int overflow, and max(1) avoids a zero divisor.
        setMeasuredDimension(width, (int) ((long) width * DisplayUtils.getScreenHeight()
                / Math.max(1, DisplayUtils.getScreenWidth())));
    }

    public void setCornerIconVisible(boolean visible) {
        cornerIconVisible = visible;
        invalidate();
    }

    public void setLabelVisible(boolean visible) {
        labelVisible = visible;
        invalidate();
    }
}
