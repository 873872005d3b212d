/*
 * Works the category tab of IndexActivity (fragment tag "tab1"): its level-1 tab strip, the
 * vertical pager of level-2 pages, and the search box. openTab waits for home's hot word first,
 * because the search box reads TodayClassifyPresenter.hotSearchList, and it can clear that static
 * list to get the fallback text. showTab opens the tab without waiting, for tests that cannot or
 * need not wait for hot words. The helpers look views up again on every call, so they still work
 * after a reload replaces them.
 */
package com.ralmeza.shoppingguide.ui.index.category1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.ApiTestSupport;
import com.ralmeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ralmeza.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.ralmeza.shoppingguide.ui.index.IndexActivity;
import com.ralmeza.shoppingguide.ui.index.home.category.TodayClassifyPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The super-category tab against the stand-in server: level-1 tabs, level-2 pages and their
 * items, tabs and pages following each other, taps, search box and the error panel.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro1FgTest {

    /**
     * Set by openTab or showTab. Every helper reads through it, so one of those must run first in
     * each test.
     */
    private IndexActivity activity;

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.startServer();
    }

    @Test
    public void tabShowsClassesAndPagesThatFollowEachOther() throws Exception {
        openTab(false);
        ViewGroup tabs = tabs();
        assertEquals(5, tabs.getChildCount());
        assertEquals("女装", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getText().toString());
        // Each tab is 45 dp tall. Multiplying by the display density and rounding gives pixels: 45
        // at density 1.
        assertEquals(Math.round(45 * activity.getResources().getDisplayMetrics().density),
                tabs.getChildAt(0).getLayoutParams().height);
        assertEquals(5, pager().getAdapter().getCount());

        // Clicking a tab moves the pager, and moving the pager checks the matching tab, so both
        // directions are tested.
        tabs.getChildAt(3).performClick();
        ApiTestSupport.waitFor(() -> true);
        assertEquals(3, pager().getCurrentItem());
        pager().setCurrentItem(1);
        ApiTestSupport.waitFor(() -> true);
        assertTrue(((Checkable) tabs.getChildAt(1)).isChecked());

        RecyclerView page = page(1);
        assertEquals("男装", text(page, 0));
        // On 男装's page, position 5 opens its link as the intent data and position 2 opens a search
        // whose kw is 男士衬衫. Both holders must already be laid out.
        page.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://www.example.com/men/new", intent.getDataString());
        page.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("男士衬衫", shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("kw"));

        TextView search = (TextView) view(R.id.tv_search_keyword);
        assertEquals("连衣裙", search.getText().toString());
        // The click lands on the box's background view, which hands the hot word to
        // GoodsSearchProActivity the same way home's search row does.
        view(R.id.relative_search_keyword_bac).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("连衣裙", ((Goods_Search_Hot_New) intent.getSerializableExtra("intent_search_data_from")).getName());
    }

    @Test
    public void pageItemsAndSearchWordFollowTheData() throws Exception {
        openTab(true);
        // no hot word with assign 1
        assertEquals("搜索", ((TextView) view(R.id.tv_search_keyword)).getText().toString());
        // 女装: banner and 6 sub-classes; 美食: no banner and 5 sub-classes
        assertEquals("[4, 2, 1, 1, 1, 1, 1, 1]", types(page(0)));
        // Page 2 is made current first so that its fragment exists with a view before types()
        // reads it.
        pager().setCurrentItem(2);
        ApiTestSupport.waitFor(() -> true);
        assertEquals("[4, 1, 1, 1, 1, 1]", types(page(2)));
    }

    @Test
    public void failedLoadShowsErrorPanelWhoseButtonReloads() throws Exception {
        ApiTestSupport.breakServer();
        // showTab and not openTab, because home's hot words cannot load while the server is broken
        // and openTab would wait for them forever.
        showTab();
        View error = view(R.id.linear_error_reload);
        ApiTestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        ApiTestSupport.startServer();
        view(R.id.btn_error_reload).performClick();
        // Five tabs mark the reload as finished. Only after that are the panel and the pager
        // checked.
        ApiTestSupport.waitFor(() -> tabs().getChildCount() == 5);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(5, pager().getAdapter().getCount());
    }

    @Test
    public void eachInstanceFillsItsOwnTabs() throws Exception {
        showTab();
        // A second fragment goes into the same content frame. The wait fails unless both strips
        // reach five tabs, that is, if data reaches only one instance.
        IndexCategoryPro1Fg second = IndexCategoryPro1Fg.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_index_content, second).commitNow();
        ViewGroup secondTabs = (ViewGroup) ((ViewGroup) second.getView().findViewById(R.id.tab_layout_category_level1)).getChildAt(0);
        ApiTestSupport.waitFor(() -> tabs().getChildCount() == 5 && secondTabs.getChildCount() == 5);
    }

    private void showTab() {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        activity.findViewById(R.id.tv_index_tab_category).performClick();
    }

    /**
     * Starts the app, waits for home's hot words (the search box reads them), optionally drops
     * them, then shows the tab.
     */
    private void openTab(boolean noHotWords) throws Exception {
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View home = activity.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        ApiTestSupport.waitFor(() -> "连衣裙".equals(
                ((TextView) home.findViewById(R.id.tv_title_today_hot_search_desc)).getText().toString()));
        if (noHotWords) {
            // The list is static and shared with home, so clearing it after home filled it leaves
            // the category search box with no word.
            TodayClassifyPresenter.hotSearchList.clear();
        }
        activity.findViewById(R.id.tv_index_tab_category).performClick();
        ApiTestSupport.waitFor(() -> tabs().getChildCount() > 0);
    }

    private View view(int id) {
        // Searches inside the fragment tagged "tab1" rather than the whole activity, so the match
        // is that fragment's own view.
        return activity.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(id);
    }

    private ViewGroup tabs() {
        // The strip's first child is the row holding one view per level-1 class, and child i of it
        // is tab i.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout_category_level1)).getChildAt(0);
    }

    private ViewPager pager() {
        return (ViewPager) activity.findViewById(R.id.vertical_viewpager_category_level1);
    }

    private RecyclerView page(int position) {
        // instantiateItem hands back the page's fragment, whether it already exists or is new. Its
        // view is that page's RecyclerView, or null while the fragment has none yet.
        return (RecyclerView) ((Fragment) pager().getAdapter().instantiateItem(pager(), position)).getView();
    }

    private static String text(RecyclerView page, int position) {
        // findViewHolderForAdapterPosition gives null for a row not laid out, so only rows already
        // on screen can be read.
        View item = page.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.item_tv_category_level2_name)).getText().toString();
    }

    /**
     * Joins every adapter view type as "[a, b, ...]". For example, types 4, 2 and six 1s give "[4,
     * 2, 1, 1, 1, 1, 1, 1]".
     */
    private static String types(RecyclerView page) {
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < page.getAdapter().getItemCount(); i++) {
            types.append(i == 0 ? "[" : ", ").append(page.getAdapter().getItemViewType(i));
        }
        return types.append("]").toString();
    }
}
