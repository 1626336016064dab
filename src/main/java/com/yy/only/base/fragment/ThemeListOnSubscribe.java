package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

import rx.Observable;

class ThemeListOnSubscribe implements Observable.OnSubscribe {
    final BaseThemeListFragment fragment;
    final int count;

    ThemeListOnSubscribe(BaseThemeListFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    public void requestPage(rx.Subscriber<? super Pair<ArrayList<ThemePackageModel>, Long>> subscriber) {
        // Each subscription sends one request. The first argument is always 0, and count is fixed
        // at construction.
        fragment.requestThemes(0, count, new ThemeListResponseListener(this, subscriber));
    }

    public void call(Object subscriber) {
        requestPage((rx.Subscriber) subscriber);
    }
}
