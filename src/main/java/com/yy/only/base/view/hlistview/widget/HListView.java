/*
 * Adapter changes only set dataChanged and request a layout. The next onMeasure or onLayout
 * rebuilds every child; children are then measured and laid out in a row, and the content width
 * bounds scrolling. A move past the touch slop becomes clamped horizontal scrolling, and a release
 * without a drag clicks the child under the finger.
 */
package com.yy.only.base.view.hlistview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Horizontal list: every item of the adapter is laid out left to right, the divider width apart;
 * a drag scrolls the row and a tap clicks the item under the finger.
 */
public class HListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private int dividerWidth;
    private int contentWidth;
    /**
     * Set on each change and cleared by fillChildren, so a rebuild happens once per change rather
     * than on every pass.
     */
    private boolean dataChanged;
    /**
     * Pixels a finger must move from downX before the gesture counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDividerWidth(int width) {
        dividerWidth = width;
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Runs even for a null adapter, so the old children are cleared on the next layout.
        observer.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void fillChildren() {
        if (!dataChanged) {
            return;
        }
        dataChanged = false;
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // No recycling: each item gets a new view, and all of them stay attached.
            View child = adapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Adding without requesting a layout keeps a rebuild inside measure or layout from
            // starting another pass.
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        fillChildren();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int innerHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Fixed widths are exact; other widths are unbounded, since the row scrolls instead of
            // squeezing its items.
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec;
            if (params.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else {
                // A 100 px AT_MOST height with 10 px of padding on each side gives 80.
                // MATCH_PARENT children get exactly 80, and WRAP_CONTENT children at most 80.
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight),
                        params.height == ViewGroup.LayoutParams.MATCH_PARENT
                                ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Otherwise the height is the tallest child plus padding, capped by AT_MOST: 40 + 20 under
        // a limit of 100 gives 60.
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        fillChildren();
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i > 0) {
                left += dividerWidth;
            }
            // Children are top-aligned at the top padding. With no padding, 6 px dividers and 90
            // px items, the spans are 0–90, 96–186 and 192–282, so contentWidth is 282.
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        contentWidth = left + getPaddingRight();
        scrollTo(clampScroll(getScrollX()), 0);
    }

    private int clampScroll(int x) {
        // 282 px of content in a 200 px view allows 0..82; content narrower than the view pins the
        // scroll to 0.
        return Math.max(0, Math.min(x, contentWidth - getWidth()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = event.getX();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > touchSlop) {
            // Past the slop the gesture is taken from the child, which keeps its taps but loses
            // drags.
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving from lastX 300 to x 280 adds 20 to the scroll, so the content moves
                    // left with the finger.
                    scrollTo(clampScroll(getScrollX() + (int) (lastX - event.getX())), 0);
                }
                // Updated on every move, so the first dragged step is only the latest movement,
                // not the whole slop distance.
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Child bounds are in unscrolled coordinates: x 50 at scroll 82 becomes 132,
                    // inside the child spanning 96–186.
                    clickAt((int) event.getX() + getScrollX(), (int) event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void clickAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                // The child index is the adapter position, because fillChildren adds one child per
                // item, in order.
                performItemClick(child, i, adapter.getItemId(i));
                return;
            }
        }
    }
}
