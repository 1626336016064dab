/*
 * Receives the combined wallpaper page and extra views and passes them to the fragment.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.base.manager.ExtraView;
import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;

class WallpaperListSubscriber extends rx.Subscriber {
    final BaseWallpaperListFragment fragment;

    WallpaperListSubscriber(BaseWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    public void onResult(Pair<Pair<ArrayList<WallpaperModel>, Long>, ArrayList<ExtraView>> pair) {
        // The page and its total go to onDataLoaded first. New extra views are then added to both
        // extraViews and newExtraViews, and onExtraViewsLoaded runs only if at least one arrived.
        fragment.onDataLoaded(true, pair.first.first, pair.first.second.longValue());
        if (pair.second != null && !pair.second.isEmpty()) {
            fragment.extraViews.addAll(pair.second);
            fragment.newExtraViews.addAll(pair.second);
            fragment.onExtraViewsLoaded();
        }
    }

    public void onCompleted() {
    }

    public void onError(Throwable throwable) {
        // An error reports a failed load with no data and a total of 0.
        fragment.onDataLoaded(false, null, 0L);
    }

    public void onNext(Object data) {
        onResult((Pair) data);
    }
}
