package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

/**
 * Two centred lines of hollow (outlined) text, a small one above a large one. Each line has its
 * own text, colour, opacity, size (px) and typeface; the text position (0 top to 1 bottom) places
 * the pair within the view's height.
 */
public class HollowTextView extends View {
    private final Paint paintAbove = newPaint();
    private final Paint paintBelow = newPaint();
    private String textAbove = "";
    private String textBelow = "";
    private int colorAbove;
    private int colorBelow;
    private float opacityAbove = 1f;
    private float opacityBelow = 1f;
    private float textPosition;

    public HollowTextView(Context context) {
        super(context);
    }

    private static Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    public void setTextAbove(String text) {
        textAbove = text == null ? "" : text;
        invalidate();
    }

    public void setTextBelow(String text) {
        textBelow = text == null ? "" : text;
        invalidate();
    }

    public void setColorAbove(int color) {
        colorAbove = color;
        invalidate();
    }

    public void setColorBelow(int color) {
        colorBelow = color;
        invalidate();
    }

    public void setOpacityAbove(float opacity) {
        opacityAbove = opacity;
        invalidate();
    }

    public void setOpacityBelow(float opacity) {
        opacityBelow = opacity;
        invalidate();
    }

    public void setTextSizeAbove(float size) {
        paintAbove.setTextSize(size);
        invalidate();
    }

    public void setTextSizeBelow(float size) {
        paintBelow.setTextSize(size);
        invalidate();
    }

    public void setTypefaceAbove(Typeface typeface) {
        paintAbove.setTypeface(typeface);
        invalidate();
    }

    public void setTypefaceBelow(Typeface typeface) {
        paintBelow.setTypeface(typeface);
        invalidate();
    }

    public void setTextPosition(float position) {
        textPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics above = paintAbove.getFontMetrics();
        Paint.FontMetrics below = paintBelow.getFontMetrics();
        float blockHeight = (above.descent - above.ascent) + (below.descent - below.ascent);
        float top = (getHeight() - blockHeight) * textPosition;
        float centerX = getWidth() / 2f;
        paintAbove.setColor(colorAbove);
        paintAbove.setAlpha((int) (opacityAbove * 255));
        canvas.drawText(textAbove, centerX, top - above.ascent, paintAbove);
        top += above.descent - above.ascent;
        paintBelow.setColor(colorBelow);
        paintBelow.setAlpha((int) (opacityBelow * 255));
        canvas.drawText(textBelow, centerX, top - below.ascent, paintBelow);
    }
}
