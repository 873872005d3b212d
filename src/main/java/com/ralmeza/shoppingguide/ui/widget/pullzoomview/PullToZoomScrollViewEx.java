/*
 * Stretches the header while the scroll view sits at its top and the finger moves down, then
 * animates it back to its stored height on release or cancel. setHeaderLayoutParams must be called
 * first, because it stores the resting height and applies it. Moves that do not stretch the header
 * fall through to normal ScrollView scrolling.
 */
package com.ralmeza.shoppingguide.ui.widget.pullzoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose single child is a vertical LinearLayout with the header image first.
 * Pulled down while at its top, the header grows by half the pull and springs back on release.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    private int headerHeight;
    /**
     * -1 means no pull has started; it is reset on every release.
     */
    private float startY = -1;

    public PullToZoomScrollViewEx(Context context) {
        super(context);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderLayoutParams(ViewGroup.LayoutParams params) {
        // The stretch below adds pixels to this value, so params.height is taken as a fixed pixel
        // height.
        headerHeight = params.height;
        getHeader().setLayoutParams(params);
    }

    private View getHeader() {
        return ((ViewGroup) getChildAt(0)).getChildAt(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final View header = getHeader();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0) {
                    if (startY < 0) {
                        // The pull is measured from the first move seen at the top, not from the
                        // press, so a drag that scrolls up to the top starts stretching from
                        // there.
                        startY = ev.getY();
                    }
                    float pull = ev.getY() - startY;
                    if (pull > 0) {
                        // Example: startY 100 and the finger at 300 give a pull of 200, so the
                        // header becomes headerHeight plus 100.
                        header.getLayoutParams().height = headerHeight + (int) (pull / 2);
                        header.requestLayout();
                        // Consuming the move keeps ScrollView from scrolling while the header
                        // stretches.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (header.getLayoutParams().height > headerHeight) {
                    // Animates from the stretched height back to headerHeight over 200 ms, laying
                    // the header out again on each frame.
                    ValueAnimator animator = ValueAnimator.ofInt(header.getLayoutParams().height, headerHeight);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            header.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                            header.requestLayout();
                        }
                    });
                    animator.setDuration(200).start();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
