package com.yy.only.base.manager;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the news SDK's native feed. No feed is available, so the weather page shows the
 * weather alone and loads the news web page instead.
 */
public class NewsManager {
    private NewsLoadListener loadListener;

    public boolean isNewsAvailable(Context context) {
        return false;
    }

    public View getNewsView(Context context) {
        return new View(context);
    }

    public void setHeaderView(View header) {
    }

    public void setLoadListener(NewsLoadListener listener) {
        loadListener = listener;
    }

    public void refresh() {
        if (loadListener != null) {
            loadListener.onLoadFinish(false, true);
        }
    }

    public void reset() {
    }

    public void destroy() {
        loadListener = null;
    }
}
