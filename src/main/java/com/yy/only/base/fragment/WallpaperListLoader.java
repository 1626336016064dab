/*
 * Observable source for the extra views of one wallpaper-list load. Each subscription puts an
 * ExtraViewsCallback for its subscriber on the fragment's extra-view loader, then starts the load
 * for index.
 */
package com.yy.only.base.fragment;

import java.util.ArrayList;

import com.yy.only.base.manager.ExtraView;

class WallpaperListLoader implements rx.Observable.OnSubscribe {
    final BaseWallpaperListFragment fragment;
    final int index;

    WallpaperListLoader(BaseWallpaperListFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    public void call(Object subscriber) {
        loadWallpapers((rx.Subscriber) subscriber);
    }

    public void loadWallpapers(rx.Subscriber<? super ArrayList<ExtraView>> subscriber) {
        // The callback is set before load starts, so the result has a receiver.
        fragment.extraViewLoader.setCallback(new ExtraViewsCallback(this, subscriber));
        fragment.extraViewLoader.load(index);
    }
}
