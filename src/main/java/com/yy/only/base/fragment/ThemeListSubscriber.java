/*
 * Receives the combined theme list and extra views and hands them to the fragment.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.base.manager.ExtraView;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

class ThemeListSubscriber extends rx.Subscriber {

    final BaseThemeListFragment fragment;

    ThemeListSubscriber(BaseThemeListFragment fragment) {
        this.fragment = fragment;
    }

    public void onResult(Pair<Pair<ArrayList<ThemePackageModel>, Long>, ArrayList<ExtraView>> pair) {
        // Themes and their total go to the fragment first. Extra views are then appended to both
        // extraViews and loadedExtraViews, and the list is refreshed only when at least one
        // arrived.
        fragment.onThemesLoaded(true, pair.first.first, pair.first.second.longValue());
        if (pair.second != null && !pair.second.isEmpty()) {
            fragment.extraViews.addAll(pair.second);
            fragment.loadedExtraViews.addAll(pair.second);
            fragment.refreshList();
        }
    }

    public void onCompleted() {
    }

    public void onError(Throwable throwable) {
        // Any error reports a failed load with no themes and a total of 0.
        fragment.onThemesLoaded(false, null, 0L);
    }

    public void onNext(Object data) {
        onResult((Pair) data);
    }
}
