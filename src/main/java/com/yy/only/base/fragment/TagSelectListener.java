/*
 * Callback a host implements to receive the wallpaper tag the user picked.
 */
package com.yy.only.base.fragment;

import com.yy.only.diy.model.WallpaperTagModel;

public interface TagSelectListener {
    void onTagSelected(WallpaperTagModel tag);
}
