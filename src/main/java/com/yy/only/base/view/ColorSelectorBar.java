package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of equal colour swatches; a tap picks the swatch under the finger and reports its index.
 * The picked swatch is drawn with a white ring.
 */
public class ColorSelectorBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = new int[0];
    private int selectedIndex = -1;
    private ColorChangeListener listener;

    public ColorSelectorBar(Context context) {
        super(context);
    }

    public ColorSelectorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    public void setOnColorChangeListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colors.length == 0 || getWidth() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() * colors.length / getWidth());
            index = Math.max(0, Math.min(colors.length - 1, index));
            setSelectedIndex(index);
            if (listener != null) {
                listener.onColorSelected(index);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors.length == 0) {
            return;
        }
        float cell = (float) getWidth() / colors.length;
        float radius = Math.min(cell, getHeight()) * 0.4f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < colors.length; i++) {
            float cx = cell * i + cell / 2;
            if (i == selectedIndex) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, radius * 1.25f, paint);
            }
            paint.setColor(colors[i]);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
