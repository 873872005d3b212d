/*
 * Opens the nine-nine tab of IndexActivity (fragment tag "tab3") and works on its root view.
 * openTab() keeps the controller so the second test can run the activity to destroy. pull() sends
 * a drag straight to SwipeToLoadLayout and reports its refreshing flag. The first test goes in
 * order through failure, reload, content, taps and refresh. The second adds another instance,
 * checks pulling with the app bar collapsed and then expanded, and finally destroys the activity.
 */
package com.ralmeza.shoppingguide.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.ApiTestSupport;
import com.ralmeza.shoppingguide.ui.index.IndexActivity;
import com.ralmeza.shoppingguide.ui.index.nine.IndexNineNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The nine-nine tab against the stand-in server: load, failure and reload, taps, pull to refresh,
 * and pull to refresh only while the app bar is expanded.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest {

    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private View root;

    private void openTab() throws Exception {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.tv_index_tab_nine).performClick();
        // This condition is already true, so the call matters only for what waitFor does before it
        // checks. The root view is looked up after it.
        ApiTestSupport.waitFor(() -> true);
        root = activity.getSupportFragmentManager().findFragmentByTag("tab3").getView();
    }

    /** Drags down over the page and tells whether a refresh started. */
    private boolean pull() throws Exception {
        SwipeToLoadLayout swipe = root.findViewById(R.id.swipeToLoadLayout);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // With startY 10, the MOVE to 400 shifts the target by (400 - 10) / 2 = 195 px. That is
        // past the 60 dp threshold (60 px at density 1), so the UP starts a refresh when the
        // layout lets the pull through.
        float[] ys = {10, 60, 400, 400};
        for (int i = 0; i < actions.length; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 10, ys[i], 0));
        }
        // The flag is read right after the UP, before any reload can end it, so it tells only
        // whether this release started a refresh.
        return swipe.isRefreshing();
    }

    @Test
    public void loadsFailsReloadsAndRefreshes() throws Exception {
        // The server breaks before openTab so that the tab's first load fails and shows the error
        // panel.
        ApiTestSupport.breakServer();
        openTab();
        View error = root.findViewById(R.id.linear_error_reload);
        ApiTestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);

        ApiTestSupport.startServer();
        root.findViewById(R.id.btn_error_reload).performClick();
        // Read right after the click, before any response: the loading view is up. A set pager
        // adapter then marks the load as finished.
        assertEquals(View.VISIBLE, root.findViewById(R.id.linear_loading).getVisibility());
        ViewPager pager = root.findViewById(R.id.viewpager);
        ApiTestSupport.waitFor(() -> pager.getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.linear_loading).getVisibility());

        RecyclerView navigation = root.findViewById(R.id.recycler_nine_new_top_navigation);
        View entry = navigation.getChildAt(0);
        assertEquals("9.9包邮", ((TextView) entry.findViewById(R.id.tv_nine_navigation_name)).getText().toString());
        entry.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("kw=9.9"));

        TabLayout tabs = root.findViewById(R.id.custom_smart_text_tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("女装", tabs.getTabAt(0).getText().toString());
        assertEquals("男装", tabs.getTabAt(1).getText().toString());
        // The pager's first child is taken as tab 0's (女装) goods list. Its child 1 is the goods
        // whose title and id=105 link are checked.
        RecyclerView grid = (RecyclerView) pager.getChildAt(0);
        View goods = grid.getChildAt(1);
        assertEquals("百搭纯棉短袖T恤", ((TextView) goods.findViewById(R.id.item_tv_goods_title)).getText().toString());
        goods.performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("id=105"));

        // A finished refresh installs a new pager adapter, so comparing against the old instance
        // shows the reload ended. The refreshing flag must then be off again.
        PagerAdapter before = pager.getAdapter();
        assertTrue(pull());
        ApiTestSupport.waitFor(() -> pager.getAdapter() != before);
        assertFalse(((SwipeToLoadLayout) root.findViewById(R.id.swipeToLoadLayout)).isRefreshing());
    }

    /** A second instance of the page must not take over the first one's refresh; destroy releases the float views. */
    @Test
    public void refreshOnlyWhileAppBarExpanded() throws Exception {
        ApiTestSupport.startServer();
        openTab();
        ApiTestSupport.waitFor(() -> ((ViewPager) root.findViewById(R.id.viewpager)).getAdapter() != null);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_index_content, IndexNineNewFragment.newInstance("second")).commitNow();
        ApiTestSupport.waitFor(() -> true);
        AppBarLayout appBar = root.findViewById(R.id.app_bar_layout);
        // Collapsed without animation, so the change takes effect at once. The pull that follows
        // must not start a refresh.
        appBar.setExpanded(false, false);
        ApiTestSupport.waitFor(() -> true);
        assertFalse(pull());
        appBar.setExpanded(true, false);
        ApiTestSupport.waitFor(() -> true);
        assertTrue(pull());

        controller.pause().stop().destroy();
        // getFloatButton is static, so it is read after destroy with no instance left. It must
        // then be null.
        assertNull(IndexNineNewFragment.getFloatButton());
    }
}
