/*
 * Pulls only its first child. Unlike the library's SwipeToLoadLayout, it has no header or footer
 * view and no load-more. Every MOVE sets the target's offset to half the drag from startY, never
 * below zero. An UP at or past 60 dp sets refreshing and calls the listener.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the SwipeToLoadLayout library: a layout around one target child (swipe_target).
 * Dragging down while the target is at its top moves the target down (damped); released past
 * about 60dp it starts refreshing and calls the listener, otherwise the target springs back.
 */
public class SwipeToLoadLayout extends FrameLayout {

    private final float threshold;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean refreshEnabled = true;
    private float startY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = 60 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Starts or ends the refreshing state; ending it puts the target back. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        View target = target();
        if (target != null) {
            target.animate().translationY(refreshing ? threshold : 0);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    private View target() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** True when a downward drag may pull the target. */
    private boolean canPull() {
        View target = target();
        return target != null && refreshEnabled && !refreshing && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = e.getY();
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && canPull() && e.getY() - startY > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        View target = target();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = e.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                target.setTranslationY(Math.max(0, (e.getY() - startY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (e.getActionMasked() == MotionEvent.ACTION_UP && target.getTranslationY() >= threshold) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    target.animate().translationY(0);
                }
                return true;
            default:
                return true;
        }
    }
}
