/*
 * Declares the callbacks for delete, intent and refresh, plus a setter for the pager fragment.
 */
package com.yy.only.base.fragment;

import android.content.Intent;

public interface WallpaperActionCallback {
    void setFragment(WallpaperViewPagerFragment fragment);

    void onDelete();

    void onIntent(Intent intent);

    void onRefresh();
}
