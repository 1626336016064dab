/*
 * A loaded extra view that the caller places, sizes, shows, refreshes and destroys.
 */
package com.yy.only.base.manager;

import android.view.View;

public interface ExtraView {
    View getView();

    void show();

    void destroy();

    void setLayoutSize(int width, int height);

    void refresh();
}
