package com.yy.only.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FitScaleFrameLayout extends FrameLayout {
    public static final int FIT_WIDTH = 1;

    private int fitMode;
    private int ratioWidth;
    private int ratioHeight;

    public FitScaleFrameLayout(Context context) {
        super(context);
    }

    public FitScaleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFitMode(int fitMode) {
        this.fitMode = fitMode;
        requestLayout();
    }

    public void setRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fitMode == FIT_WIDTH && ratioWidth > 0 && ratioHeight > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = width * ratioHeight / ratioWidth;
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
