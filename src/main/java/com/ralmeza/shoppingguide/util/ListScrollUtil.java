/*
 * Controls a float button with two faces: while the list scrolls it shows position over total, and
 * when idle it shows back-to-top. updatePositionIndicator decides whether the whole button shows,
 * and updateScrollState decides which face shows. floatButtonListener wires both into one scroll
 * listener. The button's layout must contain the face and text views it looks up by id.
 */
package com.ralmeza.shoppingguide.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app398470.R;

/**
 * Drives the float buttons of the goods lists: the position indicator while scrolling, back-to-top when idle.
 */
public class ListScrollUtil {

    /** While scrolling the number shows; when idle the to-top shows. */
    public static void updateScrollState(int state, LinearLayout toTop, LinearLayout num) {
        // Null views mean the button's layout is absent, so nothing happens.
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
        // Example: threshold 10 hides the button at position 9 and shows 12 / total at position
        // 12.
        if (position < threshold) {
            floatBtn.setVisibility(View.GONE);
            return;
        }
        floatBtn.setVisibility(View.VISIBLE);
        current.setText(String.valueOf(position));
        totalText.setText(total);
        // The click listener is set again on every call; each tap jumps to the top and hides the
        // button until the next scroll brings it back.
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler.scrollToPosition(0);
                floatBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The scroll listener of a goods grid (header, goods, footer) that drives a float button
     * through the two methods above: the last visible goods over the goods count, from threshold on.
     */
    public static RecyclerView.OnScrollListener floatButtonListener(final RelativeLayout floatBtn, final int threshold) {
        // The two faces are found once here; the text views are looked up again on every scroll.
        final LinearLayout toTop = (LinearLayout) floatBtn.findViewById(R.id.linear_float_btn_to_top);
        final LinearLayout num = (LinearLayout) floatBtn.findViewById(R.id.linear_float_btn_num);
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                updateScrollState(newState, toTop, num);
            }

            // The list's layout manager must be a GridLayoutManager, because this cast runs on
            // every scroll.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Minus 1 skips the header and minus 2 drops header and footer: 22 items with the
                // last visible at 15 show 14 / 20, and with the footer visible they show 20 / 20.
                updatePositionIndicator(
                        ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() - 1,
                        String.valueOf(recyclerView.getAdapter().getItemCount() - 2), threshold, floatBtn,
                        (TextView) floatBtn.findViewById(R.id.tv_float_btn_num_current),
                        (TextView) floatBtn.findViewById(R.id.tv_float_btn_num_total), num, recyclerView);
            }
        };
    }
}
