/*
 * Checks IndexActivity's bottom tab bar. Clicking each of the six tabs in turn must show the
 * fragment class paired with it by index and leave every other tab fragment hidden. Fragments are
 * looked up by tag "tab" plus index, so TABS, FRAGMENTS and the tag numbering must keep the same
 * order.
 */
package com.ralmeza.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.ui.index.IndexActivity;
import com.ralmeza.shoppingguide.ui.index.category1.IndexCategoryPro1Fg;
import com.ralmeza.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.ralmeza.shoppingguide.ui.index.editor.IndexEditorSayFragment;
import com.ralmeza.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.ralmeza.shoppingguide.ui.index.nine.IndexNineNewFragment;
import com.ralmeza.shoppingguide.ui.index.personal.IndexPersonalFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /**
     * Index-aligned with FRAGMENTS: entry i is the tab view whose fragment has tag "tab" + i.
     */
    private static final int[] TABS = {R.id.tv_index_tab_home, R.id.tv_index_tab_category, R.id.tv_index_tab_ddq,
            R.id.tv_index_tab_nine, R.id.tv_index_tab_editor, R.id.tv_index_tab_personal};
    private static final Class<?>[] FRAGMENTS = {IndexTodayNewsFragment.class, IndexCategoryPro1Fg.class,
            IndexDdqNewFragment.class, IndexNineNewFragment.class, IndexEditorSayFragment.class,
            IndexPersonalFragment.class};

    @Before
    public void setUp() throws Exception {
        // The server must run and api.host must point at it before the activity is built, so the
        // tabs' requests reach it.
        ApiTestSupport.startServer();
    }

    @Test
    public void eachTabShowsItsOwnFragment() throws Exception {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        for (int tab = 0; tab < TABS.length; tab++) {
            activity.findViewById(TABS[tab]).performClick();
            // Flushes the main looper once, so the fragment change caused by the click is applied
            // before the tags are looked up.
            ApiTestSupport.waitFor(() -> true);
            for (int other = 0; other < TABS.length; other++) {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("tab" + other);
                if (other == tab) {
                    assertEquals(FRAGMENTS[tab], fragment.getClass());
                    assertTrue(fragment.isVisible());
                } else if (fragment != null) {
                    assertFalse(fragment.isVisible());
                }
            }
        }
    }
}
