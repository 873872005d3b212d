/*
 * Loads the featured list page inside home and checks it from a user's side. setUp starts the
 * server, builds the activity, finds the page and waits for its first load. The tests then work on
 * that loaded list: the first reads a title and scrolls to the end, and the second breaks the
 * server, pulls to refresh, and expects the error panel to come and then go after a reload.
 */
package com.ralmeza.shoppingguide.home;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.ApiTestSupport;
import com.ralmeza.shoppingguide.ui.index.IndexActivity;
import com.ralmeza.shoppingguide.ui.index.home.IndexTodayNewsArrivalFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Home's featured page: the goods of list/today, the next page at the end, the error panel.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturedPageTest {

    private IndexTodayNewsArrivalFragment page;

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.startServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        page = HomeTestSupport.page(activity, IndexTodayNewsArrivalFragment.class, null);
        // After the first load the adapter holds 22 rows. The later wait for 42 means the appended
        // page added 42 - 22 = 20 rows.
        ApiTestSupport.waitFor(() -> page.getRecyclerView().getAdapter().getItemCount() == 22);
    }

    @Test
    public void goodsShowAndTheNextPageIsAppended() throws Exception {
        RecyclerView recycler = page.getRecyclerView();
        // The holder for position 1 exists only once the list has been laid out, so the test waits
        // for it before reading the title.
        ApiTestSupport.waitFor(() -> recycler.findViewHolderForAdapterPosition(1) != null);
        TextView title = recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_tv_goods_title);
        assertEquals("春季新款碎花连衣裙", title.getText().toString());

        HomeTestSupport.scrollToEnd(recycler);
        ApiTestSupport.waitFor(() -> recycler.getAdapter().getItemCount() == 42);
    }

    @Test
    public void failedRefreshShowsTheErrorPanelWhoseButtonLoadsAgain() throws Exception {
        View panel = page.getErrorReloadLayout();
        // The server breaks only after setUp has loaded the page, so the failure comes from the
        // refresh and not from the first load.
        ApiTestSupport.breakServer();
        HomeTestSupport.pull(page.getSwipeLayout());
        ApiTestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        // The server restarts before the click so that the reload started by the button succeeds
        // and the panel hides.
        ApiTestSupport.startServer();
        panel.findViewById(R.id.btn_error_reload).performClick();
        ApiTestSupport.waitFor(() -> panel.getVisibility() == View.GONE);
    }
}
