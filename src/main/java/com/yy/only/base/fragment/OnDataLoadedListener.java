/*
 * Callback for a finished load, carrying the wallpaper list, the extra views, and start and count
 * integers.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.manager.ExtraView;
import com.yy.only.diy.model.WallpaperModel;

import java.util.List;

public interface OnDataLoadedListener {
  void onDataLoaded(List<WallpaperModel> wallpapers, List<ExtraView> extraViews,
      int start, int count);
}
