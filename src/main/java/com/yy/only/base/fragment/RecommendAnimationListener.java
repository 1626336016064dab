package com.yy.only.base.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the recommend list fragment's tip view with GONE once the animation ends. Start and repeat
 * events are ignored, so the tip stays shown for the whole animation.
 */
class RecommendAnimationListener implements Animation.AnimationListener {
  final RecommendThemeListFragment fragment;

  RecommendAnimationListener(RecommendThemeListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    this.fragment.tipView.setVisibility(View.GONE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
