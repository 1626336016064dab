package com.yy.only.base.ad.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.only.base.manager.ExtraView;

public class AdViewFactory {
    final Activity activity;

    AdViewFactory(Activity activity) {
        this.activity = activity;
    }

    public View createView(ViewGroup parent) {
        FrameLayout frame = new FrameLayout(activity);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    public void bindView(View view, ExtraView extraView) {
        FrameLayout frame = (FrameLayout) view;
        frame.removeAllViews();
        View content = extraView.getView();
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        frame.addView(content);
        extraView.show();
    }
}
