/*
 * Rx action that sets the wallpaper list fragment's isLoading flag; LoadingFalseAction clears the
 * same flag.
 */
package com.yy.only.base.fragment;

class LoadingTrueAction implements rx.functions.Action0 {
  final BaseWallpaperListFragment fragment;

  LoadingTrueAction(BaseWallpaperListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call() {
    fragment.isLoading = true;
  }
}
