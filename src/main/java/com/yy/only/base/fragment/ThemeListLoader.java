package com.yy.only.base.fragment;

import java.util.ArrayList;

import com.yy.only.base.manager.ExtraView;

import rx.Observable;

class ThemeListLoader implements Observable.OnSubscribe {
    final BaseThemeListFragment fragment;
    final int index;

    ThemeListLoader(BaseThemeListFragment basethemelistfragment, int i) {
        fragment = basethemelistfragment;
        index = i;
    }

    public void call(Object obj) {
        loadThemes((rx.Subscriber) obj);
    }

    public void loadThemes(rx.Subscriber<? super ArrayList<ExtraView>> subscriber) {
        // The callback is installed before load starts, so a result delivered during load still
        // reaches this subscriber.
        fragment.extraViewLoader.setCallback(new ThemeLoadCallback(this, subscriber));
        fragment.extraViewLoader.load(index);
    }
}
