package com.ralmeza.shoppingguide.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Drives home's float button: the position indicator while scrolling, back-to-top when idle.
 */
public class ListScrollUtil {

    /** While scrolling the number shows; when idle the to-top shows. */
    public static void updateScrollState(int state, LinearLayout toTop, LinearLayout num) {
        if (toTop == null || num == null) {
            return;
        }
        boolean idle = state == RecyclerView.SCROLL_STATE_IDLE;
        toTop.setVisibility(idle ? View.VISIBLE : View.GONE);
        num.setVisibility(idle ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the button with position / total from threshold on and hides it below; a tap scrolls
     * the list to the top. total is null before the first load.
     */
    public static void updatePositionIndicator(int position, String total, int threshold,
                                               final RelativeLayout floatBtn, TextView current,
                                               TextView totalText, LinearLayout num,
                                               final RecyclerView recycler) {
        if (total == null || floatBtn == null || current == null || totalText == null
                || num == null || recycler == null) {
            return;
        }
        if (position < threshold) {
            floatBtn.setVisibility(View.GONE);
            return;
        }
        floatBtn.setVisibility(View.VISIBLE);
        current.setText(String.valueOf(position));
        totalText.setText(total);
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler.scrollToPosition(0);
                floatBtn.setVisibility(View.GONE);
            }
        });
    }
}
