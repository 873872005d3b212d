/*
 * Drag handling is split in two: onInterceptTouchEvent records where a press starts and takes the
 * gesture once it moves past the touch slop, then onTouchEvent moves the view on each move. Both
 * use raw screen coordinates, because the view's own coordinates shift as it moves.
 */
package com.ralmeza.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A floating layout the user can drag up and down inside its parent. A tap still reaches the
 * children; only a drag past the touch slop is taken.
 */
public class DragFloatView extends RelativeLayout {

    private final int touchSlop;
    private float lastY;

    public DragFloatView(Context context) {
        this(context, null);
    }

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getRawY();
            return false;
        }
        // Taking the move here sends later moves to onTouchEvent; lastY still holds the press
        // point, so the first move covers the whole distance, slop included.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getRawY() - lastY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                // Returning true on a press that no child took keeps the following moves coming
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Follow the finger, kept between the parent's top and bottom.
                View parent = (View) getParent();
                float y = getY() + ev.getRawY() - lastY;
                // Example: a parent 1000 tall and a view 200 tall keep y between 0 and 800; a
                // parent shorter than the view pins it at 0.
                setY(Math.max(0, Math.min(y, parent.getHeight() - getHeight())));
                lastY = ev.getRawY();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
