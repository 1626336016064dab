package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.base.manager.ExtraView;
import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;

/**
 * Joins the wallpaper page result with the extra views into one nested pair.
 */
class PairCombiner2
    implements rx.functions.Func2<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<ExtraView>,
    Pair<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<ExtraView>>> {
  final BaseWallpaperListFragment fragment;

  PairCombiner2(BaseWallpaperListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * No merging takes place; both inputs are passed through unchanged.
   */
  @Override
  public Pair<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<ExtraView>> call(
      Pair<ArrayList<WallpaperModel>, Long> pair, ArrayList<ExtraView> extraViews) {
    return Pair.create(pair, extraViews);
  }
}
