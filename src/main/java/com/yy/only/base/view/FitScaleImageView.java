package com.yy.only.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class FitScaleImageView extends ImageView {
    private boolean fitEnabled;
    private int fitWidth;
    private int fitHeight;

    public FitScaleImageView(Context context) {
        super(context);
    }

    public FitScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFitEnabled(boolean fitEnabled) {
        this.fitEnabled = fitEnabled;
        requestLayout();
    }

    public void setFitSize(int width, int height) {
        fitWidth = width;
        fitHeight = height;
        requestLayout();
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        setScaleType(scaleEnabled ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!fitEnabled || fitWidth <= 0 || fitHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                || (long) width * fitHeight <= (long) height * fitWidth) {
            height = (int) ((long) width * fitHeight / fitWidth);
        } else {
            width = (int) ((long) height * fitWidth / fitHeight);
        }
        setMeasuredDimension(width, height);
    }
}
