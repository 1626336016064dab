/*
 * Joins the theme-list result (themes with their total count) and the loaded extra views into one
 * nested Pair, the shape ThemeListSubscriber.onResult unpacks.
 */
package com.yy.only.base.fragment;

import android.support.v4.util.Pair;

import com.yy.only.base.manager.ExtraView;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

import rx.functions.Func2;

class ThemeCombiner implements Func2<Pair<ArrayList<ThemePackageModel>, Long>, ArrayList<ExtraView>, Pair<Pair<ArrayList<ThemePackageModel>, Long>, ArrayList<ExtraView>>> {
    final BaseThemeListFragment fragment;

    ThemeCombiner(BaseThemeListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The result holds the input pair as first and extraViews as second; neither list is changed.
     */
    public Pair<Pair<ArrayList<ThemePackageModel>, Long>, ArrayList<ExtraView>> call(Pair<ArrayList<ThemePackageModel>, Long> pair, ArrayList<ExtraView> extraViews) {
        return Pair.create(pair, extraViews);
    }
}
