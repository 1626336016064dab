/*
 * Stage's root view. It lays out each child around its center instead of by gravity, and in edit
 * mode it takes all touches away from the children.
 */
package com.yy.only.base.diy;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ElementViewContainer extends FrameLayout {
    private final Stage stage;
    /**
     * Set by Stage.setEditMode; when true, onInterceptTouchEvent claims every touch.
     */
    boolean editMode;

    public ElementViewContainer(Context context, Stage stage) {
        super(context);
        this.stage = stage;
        // Lets rotated or scaled elements draw beyond their own bounds.
        setClipChildren(false);
    }

    public Stage getStage() {
        return stage;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return editMode || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            float cx = width / 2f;
            float cy = height / 2f;
            // Children that are not ElementViews, or have no center yet, go in the middle; the
            // centerX check alone decides both axes.
            if (child instanceof ElementView && ((ElementView) child).centerX >= 0) {
                cx = ((ElementView) child).centerX;
                cy = ((ElementView) child).centerY;
            }
            // For example, a 360 by 200 child centered at (540, 960) gets left 360 and top 860.
            int l = Math.round(cx - child.getMeasuredWidth() / 2f);
            int t = Math.round(cy - child.getMeasuredHeight() / 2f);
            child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
        }
    }
}
