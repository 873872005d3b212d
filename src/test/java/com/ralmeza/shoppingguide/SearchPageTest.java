/*
 * Tests the search screen against the local server. It covers opening with or without a hot word
 * passed as an intent extra, suggestions while typing, and searches opening a results page as an
 * ACTION_VIEW URL whose "kw" parameter is the word. It also checks the search history, which
 * survives from one open() to the next within a test. Helper methods read state back through
 * Robolectric shadows.
 */
package com.ralmeza.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ralmeza.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

    private ActivityController<GoodsSearchProActivity> controller;
    private GoodsSearchProActivity activity;

    @Before
    public void setUp() throws Exception {
        ApiTestSupport.startServer();
    }

    /**
     * A given word is passed as a Goods_Search_Hot_New extra. The wait requires five hot tags and
     * at least one category tag, so later steps work on loaded lists.
     */
    private void open(String word) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (word != null) {
            Goods_Search_Hot_New hot = new Goods_Search_Hot_New();
            hot.setName(word);
            intent.putExtra("intent_search_data_from", hot);
        }
        controller = Robolectric.buildActivity(GoodsSearchProActivity.class, intent).setup();
        activity = controller.get();
        ApiTestSupport.waitFor(() -> flow(R.id.flowlayout_search_hot).getChildCount() == 5
                && flow(R.id.flowlayout_search_category).getChildCount() > 0);
    }

    private TagFlowLayout flow(int id) {
        return activity.findViewById(id);
    }

    /** The keyword of the results page that the last search opened, or null when none opened. */
    private String searchedWord() {
        // Takes the oldest started intent not yet read, so the tests call this exactly once after
        // each search to keep the queue aligned.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        Uri uri = intent.getData();
        assertEquals("127.0.0.1", uri.getHost());
        assertEquals("page/search", uri.getQueryParameter("r"));
        return uri.getQueryParameter("kw");
    }

    private String history() {
        // The pause/resume cycle runs before reading the tags, so the check sees the history as
        // the screen shows it after returning to the foreground.
        controller.pause().resume();
        StringBuilder words = new StringBuilder();
        TagFlowLayout flow = flow(R.id.flowlayout_search_history);
        for (int i = 0; i < flow.getChildCount(); i++) {
            words.append(((TextView) flow.getChildAt(i)).getText()).append(' ');
        }
        // Words are joined by single spaces in shown order, most recent first, for example "T恤
        // 连衣裙".
        return words.toString().trim();
    }

    @Test
    public void showsWordsSuggestsSearchesAndKeepsHistory() throws Exception {
        open("连衣裙");
        // The opening word appears as the hint, not as typed text, and the history panel is hidden
        // while history is empty.
        assertEquals("连衣裙", ((EditText) activity.findViewById(R.id.edt_search_keyword)).getHint().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());

        ((EditText) activity.findViewById(R.id.edt_search_keyword)).setText("裙");
        View suggestions = activity.findViewById(R.id.layout_search_word_relative);
        ApiTestSupport.waitFor(() -> suggestions.getVisibility() == View.VISIBLE);
        ListView list = activity.findViewById(R.id.list_relative_search_word);
        // The suggestion at position 1 must become both the results URL's keyword and the only
        // history entry.
        String word = (String) list.getItemAtPosition(1);
        list.performItemClick(null, 1, 1);
        assertEquals(word, searchedWord());
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals(word, history());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_history_list).getVisibility());

        // Clearing must empty the history and hide its panel again.
        activity.findViewById(R.id.linear_clear_history).performClick();
        assertEquals("", history());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());
    }

    @Test
    public void emptyBoxSearchesTheOpeningWordIfAny() throws Exception {
        open("连衣裙");
        // With an empty box the search uses the hint word. Typed text is trimmed, so " T恤 " is
        // searched as "T恤".
        activity.findViewById(R.id.linear_right_icon_search).performClick();
        assertEquals("连衣裙", searchedWord());
        ((EditText) activity.findViewById(R.id.edt_search_keyword)).setText(" T恤 ");
        activity.findViewById(R.id.linear_right_icon_search).performClick();
        assertEquals("T恤", searchedWord());

        // A second screen without a word opens nothing when searched empty, yet still shows both
        // earlier searches, newest first.
        open(null);
        activity.findViewById(R.id.linear_right_icon_search).performClick();
        assertNull(searchedWord());
        assertEquals("T恤 连衣裙", history());
    }

    @Test
    public void searchingAWordAgainMovesItToTheFront() throws Exception {
        open(null);
        TagFlowLayout hot = flow(R.id.flowlayout_search_hot);
        // Clicking hot tags 0, 1 and then 0 again leaves two entries, with the repeated word moved
        // to the front instead of duplicated.
        hot.getChildAt(0).performClick();
        hot.getChildAt(1).performClick();
        hot.getChildAt(0).performClick();
        assertEquals("连衣裙 零食", history());
    }
}
