/*
 * Maps a theme package to its theme ID so that later steps of the chain can work from the ID
 * alone.
 */
package com.yy.only.base.fragment;

import com.yy.only.diy.model.ThemePackageModel;

import rx.functions.Func1;

class ThemeLoadFunc implements Func1<ThemePackageModel, String> {
    final ThemeViewPagerFragment fragment;

    ThemeLoadFunc(ThemeViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String call(ThemePackageModel packageModel) {
        return packageModel.getThemeID();
    }
}
