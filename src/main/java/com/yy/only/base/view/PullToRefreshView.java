package com.yy.only.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.utils.DisplayUtils;

/**
 * Vertical layout with a refresh header above its content. Pulling the content down while it is
 * at its top reveals the header; released once the header is fully out, it refreshes until
 * onHeaderRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {
    private static final int IDLE = 0;
    private static final int PULLING = 1;
    private static final int REFRESHING = 2;

    private View header;
    private TextView headerText;
    private int headerHeight;
    private int state = IDLE;
    private boolean prepared;
    private float downY;
    private final int touchSlop;
    private PullToRefreshListener listener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnHeaderRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    public void initHeader() {
        header = View.inflate(getContext(), R.layout.view_pull_to_refresh_header, null);
        headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        headerHeight = DisplayUtils.dpToPx(50.0F);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        params.topMargin = -headerHeight;
        addView(header, 0, params);
    }

    public void setHeaderColor(int color) {
        headerText.setTextColor(color);
    }

    public void setHeaderTopOffset(int offset) {
        header.setPadding(header.getPaddingLeft(), offset, header.getPaddingRight(), header.getPaddingBottom());
    }

    public void setHeaderBottomOffset(int offset) {
        header.setPadding(header.getPaddingLeft(), header.getPaddingTop(), header.getPaddingRight(), offset);
    }

    private void setHeaderMargin(int margin) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.topMargin = margin;
        header.setLayoutParams(params);
    }

    public void startHeaderRefreshing() {
        state = REFRESHING;
        setHeaderMargin(0);
        headerText.setText(R.string.pull_to_refresh_refreshing);
        if (listener != null) {
            listener.onHeaderRefresh(this);
        }
    }

    public void onHeaderRefreshComplete() {
        state = IDLE;
        setHeaderMargin(-headerHeight);
        headerText.setText(R.string.pull_to_refresh_pull);
    }

    private boolean contentAtTop() {
        for (int i = 1; i < getChildCount(); i++) {
            if (canScrollUp(getChildAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean canScrollUp(View view) {
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (canScrollUp(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean startsPull(MotionEvent event) {
        if (state == IDLE && event.getY() - downY > touchSlop && contentAtTop()) {
            state = PULLING;
            prepared = false;
        }
        return state == PULLING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (header == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        return event.getAction() == MotionEvent.ACTION_MOVE && startsPull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (header == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && !startsPull(event)) {
            return true;
        }
        if (state != PULLING) {
            return true;
        }
        int margin = Math.min(headerHeight, (int) (event.getY() - downY) / 2 - headerHeight);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderMargin(Math.max(-headerHeight, margin));
                if (margin >= 0 && !prepared) {
                    prepared = true;
                    headerText.setText(R.string.pull_to_refresh_release);
                    if (listener != null) {
                        listener.onHeaderPrepareRefresh(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (margin >= 0) {
                    startHeaderRefreshing();
                } else {
                    onHeaderRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }
}
