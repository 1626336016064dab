package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class ColoredTextView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public ColoredTextView(Context context) {
        this(context, null);
    }

    public ColoredTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setCornerRadius(getResources().getDisplayMetrics().density * 4);
        setBackgroundDrawable(background);
    }

    public void setColor(String color) {
        background.setColor(Color.parseColor(color));
        invalidate();
    }
}
