/*
 * Helpers for the home tests that act only through fragments and touch events. page() polls the
 * home fragment's children until a match appears. pull() feeds a synthetic drag. scrollToEnd()
 * returns only after scrolling stops, so later waits see the result of any page load the scroll
 * caused.
 */
package com.ralmeza.shoppingguide.home;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ralmeza.shoppingguide.ApiTestSupport;
import com.ralmeza.shoppingguide.ui.index.IndexActivity;

/**
 * Acts on home's pages as a user: finds a page, pulls a list down, scrolls a list to its end.
 */
final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** The home pager's page of the class (and tag, unless null), once it exists. */
    static <T extends Fragment> T page(IndexActivity activity, Class<T> type, String tag) throws Exception {
        // Home is the fragment tagged "tab0", and its pager pages live in that fragment's child
        // fragment manager.
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("tab0");
        Fragment[] found = new Fragment[1];
        ApiTestSupport.waitFor(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                // If several fragments match, the last one in the list wins, since each pass
                // overwrites found[0]. When a tag is given, each candidate of the type must have
                // non-null arguments.
                if (type.isInstance(f) && (tag == null || tag.equals(f.getArguments().getString("tag")))) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Drags 300 px down on the pull-to-refresh layout and lets go. */
    static void pull(View swipe) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // y runs from 10 to 310, a 300 px drag made in one MOVE. The UP at the same spot releases
        // it. Times step 10 ms apart from t.
        int[] ys = {10, 60, 310, 310};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0));
        }
    }

    static void scrollToEnd(RecyclerView recycler) throws Exception {
        // Targets the last position counted at the moment of the call. Rows appended later are not
        // included.
        recycler.smoothScrollToPosition(recycler.getAdapter().getItemCount() - 1);
        ApiTestSupport.waitFor(() -> recycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }
}
