/*
 * Receives the result of an rx theme-list load and passes it to the owning BaseThemeListFragment.
 * An error reports a failed load with no list and 0. A delivered item reports the themes and the
 * Long paired with them, then adds any extra views to the fragment.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.base.manager.ExtraView;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

class BaseThemeListSubscriber extends rx.Subscriber {
    final BaseThemeListFragment fragment;

    BaseThemeListSubscriber(BaseThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        fragment.onThemesLoaded(false, null, 0);
    }

    @Override
    public void onNext(Object t) {
        // The item must be this nested Pair; any other type throws ClassCastException here.
        Pair<Pair<ArrayList<ThemePackageModel>, Long>, ArrayList<ExtraView>> pair = (Pair<Pair<ArrayList<ThemePackageModel>, Long>, ArrayList<ExtraView>>) t;
        handleThemeList(pair);
    }

    public void handleThemeList(Pair<Pair<ArrayList<ThemePackageModel>, Long>, ArrayList<ExtraView>> pair) {
        fragment.onThemesLoaded(true, pair.first.first, pair.first.second);
        // Null or empty extra views skip both list additions and the refresh; the themes were
        // already reported above.
        if (pair.second != null && !pair.second.isEmpty()) {
            fragment.extraViews.addAll(pair.second);
            fragment.loadedExtraViews.addAll(pair.second);
            fragment.refreshList();
        }
    }
}
