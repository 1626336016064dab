/*
 * Maps a theme ID to the stage model of the theme that ThemeManager holds.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.manager.ThemeManager;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemeModel;

import rx.functions.Func1;

class ThemeLoadMapper implements Func1<String, StageModel> {
    final ThemeViewPagerFragment fragment;

    ThemeLoadMapper(ThemeViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public StageModel call(String themeId) {
        ThemeModel theme = ThemeManager.getInstance().getTheme(themeId);
        // A missing theme or stage throws; inside an Rx map the exception reaches the subscriber's
        // onError instead of a null being passed on.
        if (theme == null || theme.getStageModel() == null) {
            throw new IllegalStateException("theme not loaded: " + themeId);
        }
        return theme.getStageModel();
    }
}
