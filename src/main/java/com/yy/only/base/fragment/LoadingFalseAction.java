package com.yy.only.base.fragment;

/**
 * Clears the fragment's isLoading flag when this action runs.
 */
class LoadingFalseAction implements rx.b.a_2 {
  final BaseWallpaperListFragment fragment;

  LoadingFalseAction(BaseWallpaperListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a() {
    fragment.isLoading = false;
  }
}
