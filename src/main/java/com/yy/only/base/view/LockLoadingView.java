package com.yy.only.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LockLoadingView extends ProgressBar {
    public LockLoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public LockLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
