/*
 * Animation listener that hides the fragment's hideView when an animation ends; start and repeat
 * events do nothing.
 */
package com.yy.only.base.fragment;

import android.view.View;
import android.view.animation.Animation;

class RecommendWallpaperListHideAnimationListener implements Animation.AnimationListener {
    final RecommendWallpaperListFragment fragment;

    RecommendWallpaperListHideAnimationListener(RecommendWallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        fragment.hideView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
