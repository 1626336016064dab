package com.yy.only.base.fragment;

import java.util.ArrayList;

import com.yy.only.base.manager.ExtraView;

class WallpaperListLoader implements rx.Observable.OnSubscribe {
    final BaseWallpaperListFragment fragment;
    final int index;

    WallpaperListLoader(BaseWallpaperListFragment basewallpaperlistfragment, int i) {
        fragment = basewallpaperlistfragment;
        index = i;
    }

    public void call(Object obj) {
        loadWallpapers((rx.Subscriber) obj);
    }

    public void loadWallpapers(rx.Subscriber<? super ArrayList<ExtraView>> subscriber) {
        // The callback is installed before load starts, so a result delivered during load still
        // reaches this subscriber.
        fragment.extraViewLoader.setCallback(new ExtraViewsCallback(this, subscriber));
        fragment.extraViewLoader.load(index);
    }
}
