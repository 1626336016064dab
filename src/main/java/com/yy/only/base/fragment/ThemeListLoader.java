/*
 * Observable source for the extra views of one theme-list load. On subscribe it puts a
 * ThemeLoadCallback for that subscriber on the fragment's extra-view loader, then starts the load
 * for index.
 */
package com.yy.only.base.fragment;

import java.util.ArrayList;

import com.yy.only.base.manager.ExtraView;

import rx.Observable;

class ThemeListLoader implements Observable.OnSubscribe {
    final BaseThemeListFragment fragment;
    final int index;

    ThemeListLoader(BaseThemeListFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    public void call(Object subscriber) {
        loadThemes((rx.Subscriber) subscriber);
    }

    public void loadThemes(rx.Subscriber<? super ArrayList<ExtraView>> subscriber) {
        // The callback is set before load starts, so the loader's result has a receiver.
        fragment.extraViewLoader.setCallback(new ThemeLoadCallback(this, subscriber));
        fragment.extraViewLoader.load(index);
    }
}
