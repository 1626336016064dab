/*
 * Rx action that clears the wallpaper list fragment's isLoading flag; LoadingTrueAction sets the
 * same flag to true.
 */
package com.yy.only.base.fragment;

class LoadingFalseAction implements rx.functions.Action0 {
  final BaseWallpaperListFragment fragment;

  LoadingFalseAction(BaseWallpaperListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call() {
    fragment.isLoading = false;
  }
}
