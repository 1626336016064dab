/*
 * Declares one callback that receives loaded themes, extra views, a position and a mode together.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.manager.ExtraView;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.List;

public interface ThemeListCallback {
    void onThemesLoaded(List<ThemePackageModel> themes, List<ExtraView> extraViews, int position, int mode);
}
