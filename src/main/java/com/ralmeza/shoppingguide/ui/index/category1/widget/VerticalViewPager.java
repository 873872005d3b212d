/*
 * Keeps the stock ViewPager logic and changes only its input and drawing. Each touch is rescaled
 * with its axes swapped before the pager sees it, pages are drawn stacked vertically, and
 * canScroll answers from the shown page's vertical scroll.
 */
package com.ralmeza.shoppingguide.ui.index.category1.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages vertically: touches reach the pager with x and y swapped, and a page
 * transformer turns the horizontal page movement into a vertical one.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // For the next page, position is 1: translationX of minus the width cancels its
                // horizontal slot, and translationY of plus the height places it below the current
                // page.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Each axis is scaled to the other's length. On a 1080x1920 view, (1080, 0) becomes (0,
        // 1920), so a downward drag reads to the pager as a rightward one.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping twice restores the point; for example, (0, 1920) maps back to (1080, 0).
        swapXY(ev); // the children get the event as it was
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    /**
     * dx is a vertical drag here: the shown page keeps it while it can still scroll that way.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            // The page whose left edge minus scrollX equals the left padding is the one shown. -dx
            // turns the drag into a scroll direction, so a downward drag, with positive dx, asks
            // whether the page can still scroll up.
            if (page.getLeft() - getScrollX() == getPaddingLeft() && page.canScrollVertically(-dx)) {
                return true;
            }
        }
        return false;
    }
}
