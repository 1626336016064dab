/*
 * Rx two-argument function that packs a wallpaper page, given as a list with its total count, and
 * the loaded extra views into one nested Pair. ResultSubscriber then reads the list as
 * first.first, the total as first.second and the views as second.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.base.manager.ExtraView;
import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;

import rx.functions.Func2;

class PairCombiner implements
    Func2<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<ExtraView>, Pair<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<ExtraView>>> {
    final BaseWallpaperListFragment fragment;

    PairCombiner(BaseWallpaperListFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public Pair<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<ExtraView>> call(
        Pair<ArrayList<WallpaperModel>, Long> pair, ArrayList<ExtraView> extraViews) {
      return Pair.create(pair, extraViews);
    }
  }
