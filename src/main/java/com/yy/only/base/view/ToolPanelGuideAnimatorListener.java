/*
 * Moves the guide view's panel by setting its bottom margin to each animated value; the animator
 * must produce Integer values and the panel must have RelativeLayout params, or the casts fail.
 */
package com.yy.only.base.view;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class ToolPanelGuideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ToolPanelGuideView view;

    ToolPanelGuideAnimatorListener(ToolPanelGuideView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.panel
                .getLayoutParams();
        layoutParams.bottomMargin = (Integer) animation.getAnimatedValue();
        view.panel.setLayoutParams(layoutParams);
    }
}
