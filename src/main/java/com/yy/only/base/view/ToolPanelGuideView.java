/*
 * Full-screen guide overlay. A 120 dp panel starts just below the bottom edge through a negative
 * bottom margin. Each attach starts a 300 ms animation of values from minus that height to 0,
 * which are fed to a ToolPanelGuideAnimatorListener. Any released touch removes the overlay from
 * its parent.
 */
package com.yy.only.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.only.base.R;
import com.yy.only.base.utils.DisplayUtils;

public class ToolPanelGuideView extends RelativeLayout {
    View panel;

    public ToolPanelGuideView(Context context) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.loading_overlay));
        panel = View.inflate(context, R.layout.view_tool_panel_guide, null);
        int height = DisplayUtils.dpToPx(120.0F);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = -height;
        addView(panel, params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ValueAnimator animator = ValueAnimator.ofInt(-panel.getLayoutParams().height, 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ToolPanelGuideAnimatorListener(this));
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // Returning true for every event keeps touches from reaching the views under the overlay.
        return true;
    }
}
