/*
 * Scroll view that gives vertical drags up to an embedded WebView once it has scrolled to its own
 * bottom.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ScrollView;

public class WeatherAndNewsScrollView extends ScrollView {
    private WebView webView;
    private float lastY;

    public WeatherAndNewsScrollView(Context context) {
        super(context);
    }

    public WeatherAndNewsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float dy = event.getY() - lastY;
        lastY = event.getY();
        // When canScrollVertically(1) is false this view is at its bottom. Then a finger moving up
        // (dy < 0), or a web view that can still scroll toward its top, is not intercepted, so the
        // move passes on to the child.
        if (webView != null && event.getAction() == MotionEvent.ACTION_MOVE && !canScrollVertically(1)
                && (dy < 0 || webView.canScrollVertically(-1))) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
