/*
 * Success action of the theme lookup that passes the package it found to the fragment's
 * loadThemeAsync.
 */
package com.yy.only.base.fragment;

import com.yy.only.diy.model.ThemePackageModel;

import rx.functions.Action1;

class ThemeIdSuccessAction implements Action1<ThemePackageModel> {
    final ThemeViewPagerFragment fragment;

    ThemeIdSuccessAction(ThemeViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(ThemePackageModel packageModel) {
        fragment.loadThemeAsync(packageModel);
    }
}
