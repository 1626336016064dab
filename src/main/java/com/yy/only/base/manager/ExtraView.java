package com.yy.only.base.manager;

import android.view.View;

/**
 * A native ad view mixed into lists, pagers and the notification area.
 */
public interface ExtraView {
    View getView();

    /** Called when the view is put on screen. */
    void show();

    void destroy();

    void setLayoutSize(int width, int height);

    void refresh();
}
