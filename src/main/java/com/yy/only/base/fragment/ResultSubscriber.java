/*
 * Receives the combined wallpaper and extra-view result for a BaseWallpaperListFragment. Each
 * emitted nested Pair is reported to the fragment as a successful load, and any non-empty extra
 * views are then appended to its lists and announced. A stream error is reported as a failed load.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.base.manager.ExtraView;
import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;

import rx.Subscriber;

class ResultSubscriber extends Subscriber {
    final BaseWallpaperListFragment fragment;

    ResultSubscriber(BaseWallpaperListFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
      // A failure carries a null list and a total of zero.
      fragment.onDataLoaded(false, null, 0);
    }

    @Override
    public void onNext(Object data) {
      // Items arrive untyped because the subscriber is raw, so each must have the nested Pair
      // shape that showResult reads.
      showResult((Pair) data);
    }

    public void showResult(Pair<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<ExtraView>> data) {
      fragment.onDataLoaded(true, data.first.first, data.first.second);
      // Null or empty extra views leave both lists untouched and skip onExtraViewsLoaded;
      // otherwise the same views go into both extraViews and newExtraViews.
      if (data.second != null && !data.second.isEmpty()) {
        fragment.extraViews.addAll(data.second);
        fragment.newExtraViews.addAll(data.second);
        fragment.onExtraViewsLoaded();
      }
    }
  }
