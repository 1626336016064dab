package com.yy.only.base.fragment;

import android.view.View;

import com.yy.only.base.utils.NavigationUtils;

/**
 * Opens the recommend page through NavigationUtils, using the fragment's current activity; the
 * clicked view is ignored.
 */
class RecommendClickListener implements View.OnClickListener {
  final RecommendThemeListFragment fragment;

  RecommendClickListener(RecommendThemeListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    NavigationUtils.openRecommendPage(fragment.getActivity());
  }
}
