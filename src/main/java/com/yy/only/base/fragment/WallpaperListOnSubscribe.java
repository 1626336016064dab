/*
 * Observable source that requests the next page of wallpapers each time it is subscribed.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;

class WallpaperListOnSubscribe implements rx.Observable.OnSubscribe {
    final BaseWallpaperListFragment fragment;

    WallpaperListOnSubscribe(BaseWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    public void loadNextPage(rx.Subscriber<? super Pair<ArrayList<WallpaperModel>, Long>> subscriber) {
        // The first argument is the number of wallpapers already held and the page size is 24, so
        // with 48 wallpapers loaded the call is (48, 24).
        fragment.requestWallpapers(fragment.wallpapers.size(), 24, new WallpaperListResponseListener(this, subscriber));
    }

    public void call(Object subscriber) {
        loadNextPage((rx.Subscriber) subscriber);
    }
}
