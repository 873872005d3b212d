package com.ralmeza.shoppingguide.home;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ralmeza.shoppingguide.ApiTestSupport;
import com.ralmeza.shoppingguide.ui.index.IndexActivity;

/**
 * Acts on home's pages as a user: finds a page of the home pager, pulls a list down, scrolls a
 * list to its end.
 */
final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** The shown page of the home pager of the given class, once it exists. */
    static <T extends Fragment> T page(IndexActivity activity, Class<T> type, String tag) throws Exception {
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("tab0");
        Object[] found = new Object[1];
        ApiTestSupport.waitFor(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && (tag == null || tag.equals(f.getArguments().getString("tag")))) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** A downward drag of 300 px on the pull-to-refresh layout, then release. */
    static void pull(View swipe) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] ys = {10, 60, 310, 310};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
            swipe.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Scrolls the list to its last item and lets it come to rest. */
    static void scrollToEnd(RecyclerView recycler) throws Exception {
        recycler.smoothScrollToPosition(recycler.getAdapter().getItemCount() - 1);
        ApiTestSupport.waitFor(() -> recycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }
}
