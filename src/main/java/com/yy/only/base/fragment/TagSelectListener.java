package com.yy.only.base.fragment;

import com.yy.only.diy.model.WallpaperTagModel;

/**
 * Host of the hot-tag page: told which tag was tapped.
 */
public interface TagSelectListener {
    void onTagSelected(WallpaperTagModel tag);
}
