/*
 * Tests a category goods page on the home tab against the local server. It covers the first page,
 * the default order stored through GoodsListOrderByDaoImpl, changing the order from the order bar,
 * paging to the end and opening a detail screen. It also covers recovery from a failed first load
 * and from a failed next page. Row counts include a non-goods row at each end: 28 rows are the 26
 * goods plus positions 0 and 27, and 22 rows are a first page of 20.
 */
package com.ralmeza.shoppingguide.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.ApiTestSupport;
import com.ralmeza.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.ralmeza.shoppingguide.dao.GoodsListOrderByDaoImpl;
import com.ralmeza.shoppingguide.model.IntentGoodsDetailBean;
import com.ralmeza.shoppingguide.ui.index.IndexActivity;
import com.ralmeza.shoppingguide.ui.index.home.IndexTodayCategoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A classify goods page of home (女装, cid 1: 26 goods): order, paging, detail, failures.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyPageTest {

    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.startServer();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.custom_smart_text_tab);
        // Waits until the five category tabs arrive from the server, since every test selects one
        // of them.
        ApiTestSupport.waitFor(() -> tabs.getTabCount() == 5);
    }

    /**
     * Selects the tab, then HomeTestSupport.page finds that tab's page fragment by name, so the
     * index and name given must belong together.
     */
    private IndexTodayCategoryFragment open(int tab, String name) throws Exception {
        ((TabLayout) activity.findViewById(R.id.custom_smart_text_tab)).getTabAt(tab).select();
        return HomeTestSupport.page(activity, IndexTodayCategoryFragment.class, name);
    }

    private static String firstId(RecyclerView recycler) {
        // Position 1 is the first goods row, since position 0 is not a goods row.
        return ((RecTodayCategoryListAdapter) recycler.getAdapter()).getItem(1).getId();
    }

    private static String footerText(RecyclerView recycler, int position) {
        RecyclerView.ViewHolder footer = recycler.findViewHolderForAdapterPosition(position);
        // Returns null while the footer is not laid out, so waits keep polling instead of failing.
        return footer == null ? null : ((TextView) footer.itemView.findViewById(R.id.item_tv_goods_footer_status)).getText().toString();
    }

    private static void waitForCount(RecyclerView recycler, int count) throws Exception {
        ApiTestSupport.waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == count);
    }

    /**
     * Reads RecyclerView's private scroll listener list by reflection, so it depends on the
     * support library keeping the field name mScrollListeners.
     */
    private static int scrollListeners(RecyclerView recycler) throws Exception {
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(recycler)).size();
    }

    private static String storedOrder() {
        // Reads the stored order row for list key "cid_1", taking the first row ordered by id.
        return new GoodsListOrderByDaoImpl().query("goods_list='cid_1'", "id").get(0).getListOrderBy();
    }

    @Test
    public void goodsInOrderNewOrderNextPageAndDetail() throws Exception {
        IndexTodayCategoryFragment page = open(1, "女装");
        RecyclerView recycler = page.getRecyclerView();
        waitForCount(recycler, 22);
        assertEquals("101", firstId(recycler));
        // The first load must store "average" as the page's order.
        assertEquals("average", storedOrder());

        recycler.smoothScrollBy(0, 1500);
        // The order bar must appear once the list has scrolled down.
        ApiTestSupport.waitFor(() -> page.getOrderByView().getVisibility() == View.VISIBLE);
        // The listener count is taken before changing the order, to prove reordering adds no extra
        // scroll listener.
        int listeners = scrollListeners(recycler);
        page.getOrderByView().getChildAt(1).performClick();
        // The second order option reloads the list to start with id 124 and stores "sell_num".
        ApiTestSupport.waitFor(() -> "124".equals(firstId(recycler)));
        assertEquals("sell_num", storedOrder());
        assertEquals(listeners, scrollListeners(recycler));

        HomeTestSupport.scrollToEnd(recycler);
        // The first scroll to the end loads the next page, taking 22 rows to 28. The second scroll
        // must end in the no-more footer text at position 27.
        waitForCount(recycler, 28);
        HomeTestSupport.scrollToEnd(recycler);
        ApiTestSupport.waitFor(() -> "没有更多了".equals(footerText(recycler, 27)));

        recycler.scrollToPosition(1);
        ApiTestSupport.waitFor(() -> recycler.findViewHolderForAdapterPosition(1) != null);
        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, detail.getAction());
        // The detail intent opens the detail page for the first goods in the current order.
        assertEquals(System.getProperty("api.host") + "?r=page/detail&id=124", detail.getDataString());
        assertEquals("124", ((IntentGoodsDetailBean) detail.getSerializableExtra("intent_goods_detail")).getId());
    }

    @Test
    public void failedLoadsRetryFromTheErrorPanelAndTheFooter() throws Exception {
        // Breaking the server before selecting the second category tab makes its first load fail
        // into the error panel.
        ApiTestSupport.breakServer();
        IndexTodayCategoryFragment page = open(2, "男装");
        ApiTestSupport.waitFor(() -> page.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        ApiTestSupport.startServer();
        page.getErrorReloadButton().performClick();
        waitForCount(page.getRecyclerView(), 9);
        assertEquals(View.GONE, page.getErrorReloadLayout().getVisibility());

        // The server is broken only after the first page has loaded, so just the next-page request
        // fails. The footer at position 21 then shows the retry text, and clicking it after
        // restarting loads the remaining rows.
        RecyclerView recycler = open(1, "女装").getRecyclerView();
        waitForCount(recycler, 22);
        ApiTestSupport.breakServer();
        HomeTestSupport.scrollToEnd(recycler);
        ApiTestSupport.waitFor(() -> "加载失败，点击重试".equals(footerText(recycler, 21)));
        ApiTestSupport.startServer();
        recycler.findViewHolderForAdapterPosition(21).itemView.performClick();
        waitForCount(recycler, 28);
    }
}
