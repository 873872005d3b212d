/*
 * Tests the timed-sale tab (fragment tag "tab2") against the local API server and the data file
 * stubs/server/data.json. The first test starts with a dead server and checks the error panel. It
 * then reloads once the server is back and compares slot count, current slot, slot labels and
 * per-slot goods with values computed from the file's "ddq_times" and "goods". The second test
 * asks the API client directly for slot states at fixed times. Reading the same file the server
 * uses keeps the expectations in step with the served data.
 */
package com.ralmeza.shoppingguide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app398470.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralmeza.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.ralmeza.shoppingguide.model.response.ResponseDdqIndex;
import com.ralmeza.shoppingguide.net.ApiClient;
import com.ralmeza.shoppingguide.ui.index.IndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqTabTest {

    private JsonObject data;

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.startServer();
        // The path is relative to the working directory of the test run.
        data = new Gson().fromJson(new FileReader("stubs/server/data.json"), JsonObject.class);
    }

    @Test
    public void saleTabShowsTheDaysSlotsAndReloadsAfterFailure() throws Exception {
        // The server is broken before the activity is built, so the tab's first load fails.
        ApiTestSupport.breakServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_index_tab_ddq).performClick();
        View page = activity.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        View error = page.findViewById(R.id.linear_error_reload);
        ApiTestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.linear_loading).getVisibility());

        // Restores api.host to the running server; the reload click below then fetches again.
        ApiTestSupport.startServer();
        page.findViewById(R.id.btn_error_reload).performClick();
        ViewPager pager = page.findViewById(R.id.viewpager);
        RecyclerView slots = page.findViewById(R.id.recycler_indicator);
        // A pager adapter being set is the sign that the slot list arrived.
        ApiTestSupport.waitFor(() -> pager.getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.linear_loading).getVisibility());

        JsonArray times = data.getAsJsonArray("ddq_times");
        // Picks the last slot whose start time is not after now. For example, with 09:00, 10:00,
        // 12:00 at 10:30 it stops at index 1, and before the first time it stays at 0. The times
        // must be ascending and parseable by LocalTime.parse.
        int current = 0;
        while (current + 1 < times.size()
                && !LocalTime.now().isBefore(LocalTime.parse(times.get(current + 1).getAsString()))) {
            current++;
        }
        assertEquals(times.size(), slots.getAdapter().getItemCount());
        assertEquals(times.size(), pager.getAdapter().getCount());
        assertEquals(current, pager.getCurrentItem());
        assertSlotSelected(slots, current, times.get(current).getAsString() + "\n抢购中");
        // page() returns null when no pager page holds exactly these goods, so the scrollBy below
        // then fails with a NullPointerException.
        RecyclerView grid = page(pager, expectedGoods(current));
        // Scrolling far down must reveal the float button, and its total text must equal the
        // number of goods dealt to the current slot.
        grid.scrollBy(0, 10000);
        assertEquals(View.VISIBLE, page.findViewById(R.id.relative_float_btn).getVisibility());
        assertEquals(String.valueOf(expectedGoods(current).size()),
                ((TextView) page.findViewById(R.id.tv_float_btn_num_total)).getText().toString());

        // Takes the next slot, wrapping from the last to 0. The expected status text then depends
        // on whether that slot comes after or before the current one.
        int other = (current + 1) % times.size();
        slots.scrollToPosition(other);
        // The indicator is scrolled first so the target cell is laid out and has a view holder to
        // click.
        ApiTestSupport.waitFor(() -> slots.findViewHolderForAdapterPosition(other) != null);
        slots.findViewHolderForAdapterPosition(other).itemView.performClick();
        assertEquals(other, pager.getCurrentItem());
        assertSlotSelected(slots, other,
                times.get(other).getAsString() + (other > current ? "\n即将开始" : "\n已开抢"));
        assertNotNull(page(pager, expectedGoods(other)));

        // Changing the page by the pager itself, not only by clicking a cell, must also move the
        // indicator selection.
        pager.setCurrentItem(current);
        assertSlotSelected(slots, current, times.get(current).getAsString() + "\n抢购中");
    }

    @Test
    public void slotStateFollowsTheServersClock() {
        // Each array holds the state the server returns for each slot given the "now" parameter,
        // so the expectations do not depend on when the test runs.
        assertArrayEquals(new int[]{0, 1, 2, 2, 2, 2}, states("09:00"));
        assertArrayEquals(new int[]{0, 0, 1, 2, 2, 2}, states("10:00"));
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 1}, states("23:59"));
    }

    private static int[] states(String now) {
        Map<String, String> params = new HashMap<>();
        params.put("r", "ddq/index");
        params.put("now", now);
        // toBlocking().single() makes the call synchronous, so no looper idling is needed here.
        List<ResponseDdqIndex.Slot> slots = ApiClient.create("http://mapi.shop.example/")
                .getDdqIndex(params).toBlocking().single().getData();
        int[] states = new int[slots.size()];
        for (int i = 0; i < states.length; i++) {
            states[i] = slots.get(i).getState();
        }
        return states;
    }

    private static void assertSlotSelected(RecyclerView slots, int position, String text) throws Exception {
        // Selection may be applied only after layout, hence the wait. Then every laid-out cell is
        // checked, so exactly the cell at position is selected.
        ApiTestSupport.waitFor(() -> slots.findViewHolderForAdapterPosition(position) != null
                && slots.findViewHolderForAdapterPosition(position).itemView.isSelected());
        for (int i = 0; i < slots.getChildCount(); i++) {
            View cell = slots.getChildAt(i);
            assertEquals(slots.getChildAdapterPosition(cell) == position, cell.isSelected());
        }
        // Cell text is the slot time, a newline and the status word, compared exactly.
        assertEquals(text, ((TextView) slots.findViewHolderForAdapterPosition(position).itemView).getText().toString());
    }

    /** The goods ids the server deals to a slot: every n-th goods of the data file. */
    private List<String> expectedGoods(int slot) {
        List<String> ids = new ArrayList<>();
        JsonArray goods = data.getAsJsonArray("goods");
        for (int j = slot; j < goods.size(); j += data.getAsJsonArray("ddq_times").size()) {
            ids.add(goods.get(j).getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    /** The pager's page that holds these goods, or null. */
    private static RecyclerView page(ViewPager pager, List<String> goods) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView grid = (RecyclerView) pager.getChildAt(i);
            RecTodayCategoryListAdapter adapter = (RecTodayCategoryListAdapter) grid.getAdapter();
            List<String> ids = new ArrayList<>();
            // Skips the first and last adapter rows, which are not goods, so only the goods ids in
            // between are compared; list equality also checks their order.
            for (int position = 1; position < adapter.getItemCount() - 1; position++) {
                ids.add(adapter.getItem(position).getId());
            }
            if (ids.equals(goods)) {
                return grid;
            }
        }
        return null;
    }
}
