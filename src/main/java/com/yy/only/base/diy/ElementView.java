/*
 * Wrapper view around an element's content. It carries the element's wanted center in parent
 * pixels and draws a yellow frame when selected. ElementViewContainer reads centerX and centerY to
 * place it; a negative centerX means it is placed in the middle.
 */
package com.yy.only.base.diy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

public class ElementView extends FrameLayout {
    private final BaseElement element;
    /**
     * Package-private so ElementLayoutHelper and ElementViewContainer read it directly; -1 means
     * not placed yet.
     */
    float centerX = -1;
    float centerY = -1;
    private final Paint framePaint = new Paint();

    public ElementView(Context context, BaseElement element) {
        super(context);
        this.element = element;
        setWillNotDraw(false);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.YELLOW);
    }

    public BaseElement getElement() {
        return element;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenter(float x, float y) {
        centerX = x;
        centerY = y;
        // Only requests a layout; the parent moves the view in its onLayout.
        requestLayout();
    }

    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        // Params from outside, such as plain ViewGroup params, are converted to FrameLayout params
        // because the margin-aware measuring reads margins.
        if (!(child.getLayoutParams() instanceof LayoutParams)) {
            child.setLayoutParams(generateLayoutParams(child.getLayoutParams()));
        }
        super.measureChildWithMargins(child, widthSpec, widthUsed, heightSpec, heightUsed);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isSelected()) {
            // Drawn after the children, so the frame sits on top. The one-pixel inset keeps the 3
            // px stroke mostly inside the bounds.
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, framePaint);
        }
    }
}
