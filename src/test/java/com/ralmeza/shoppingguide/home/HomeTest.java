/*
 * Starts IndexActivity against the served data and works the home header and pager through their
 * views. start() builds the activity with a given intent and waits until the classify tabs exist,
 * so each test begins after classifies have loaded. The error test breaks the server first and
 * does not use start(), because tabs never appear while the load fails. Which page is shown is
 * read from the static IndexTodayNewsFragment.viewPager.
 */
package com.ralmeza.shoppingguide.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.ApiTestSupport;
import com.ralmeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ralmeza.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.ralmeza.shoppingguide.ui.index.IndexActivity;
import com.ralmeza.shoppingguide.ui.index.home.IndexTodayNewsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Home tab: classify tabs and drop-down, push start, search row, floating ad, error panel.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Expected classify titles in tab order. The drop-down grid lists the same strings, and the
     * array's length is the tab count after any successful load.
     */
    private static final String[] PAGES = {"精选", "女装", "男装", "美食", "数码"};

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.startServer();
    }

    private static IndexActivity start(Intent intent) throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.custom_smart_text_tab);
        // Waiting for any tab at all is enough here, because the tests assert the exact count
        // themselves.
        ApiTestSupport.waitFor(() -> tabs.getTabCount() > 0);
        return activity;
    }

    @Test
    public void tabsAndDropDownListPagesAndMoveThePager() throws Exception {
        IndexActivity activity = start(new Intent());
        TabLayout tabs = activity.findViewById(R.id.custom_smart_text_tab);
        View deploy = activity.findViewById(R.id.linear_today_deploy);
        deploy.performClick();
        GridView grid = activity.findViewById(R.id.grid_today_deploy_pop);
        assertEquals(PAGES.length, tabs.getTabCount());
        assertEquals(PAGES.length, grid.getCount());
        for (int i = 0; i < PAGES.length; i++) {
            assertEquals(PAGES[i], tabs.getTabAt(i).getText().toString());
            assertEquals(PAGES[i], grid.getItemAtPosition(i));
        }
        // Clicking grid item 3 (美食) must move the pager to page 3, so grid positions map one to
        // one onto pager pages.
        grid.performItemClick(null, 3, 3);
        assertEquals(3, IndexTodayNewsFragment.viewPager.getCurrentItem());

        deploy.performClick();
        View pop = activity.findViewById(R.id.layout_today_pop);
        assertEquals(View.VISIBLE, pop.getVisibility());
        // Back pressed while the pop is open must close the pop and not finish the activity.
        // idleFor runs main-looper tasks posted within 2 s, so a delayed hide has run before the
        // checks.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, pop.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void searchRowCarriesTheHotWordAndTheAdCloses() throws Exception {
        IndexActivity activity = start(new Intent());
        TextView word = activity.findViewById(R.id.tv_title_today_hot_search_desc);
        // The hot word arrives after the tabs. Once it is set, the search row passes it to
        // GoodsSearchProActivity as a Goods_Search_Hot_New extra.
        ApiTestSupport.waitFor(() -> word.getText().length() > 0);
        assertEquals("连衣裙", word.getText().toString());
        activity.findViewById(R.id.linear_title_search_rec).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("连衣裙", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_data_from")).getName());

        View ad = activity.findViewById(R.id.drag_float_view_index_ad);
        // The floating ad becomes visible only after its data arrives, so the test waits before
        // pressing close.
        ApiTestSupport.waitFor(() -> ad.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.linear_float_close).performClick();
        assertEquals(View.GONE, ad.getVisibility());
    }

    @Test
    public void failedLoadShowsTheErrorPanelWhoseButtonLoadsAgain() throws Exception {
        // The server breaks before the activity is built, so the very first load fails.
        ApiTestSupport.breakServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View panel = activity.findViewById(R.id.linear_error_reload);
        ApiTestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        ApiTestSupport.startServer();
        panel.findViewById(R.id.btn_error_reload).performClick();
        TabLayout tabs = activity.findViewById(R.id.custom_smart_text_tab);
        // The reload counts as done only when all five tabs are back and the panel is hidden, so
        // both conditions go in one wait.
        ApiTestSupport.waitFor(() -> tabs.getTabCount() == PAGES.length && panel.getVisibility() == View.GONE);
    }

    @Test
    public void pushStartOpensThePushedClassify() throws Exception {
        // Push classify id "3" must leave the pager on index 3 once classifies load. That is the
        // same page that grid item 3 opens.
        start(new Intent().putExtra(IndexActivity.EXTRA_PUSH_CLASSIFY_ID, "3"));
        ApiTestSupport.waitFor(() -> IndexTodayNewsFragment.viewPager.getCurrentItem() == 3);
    }
}
