/*
 * Gives the search presenter the host activity, its start intent, the typed keyword and each
 * widget of the page, without tying it to a fragment class. The presenter starts every search
 * through search(keyword).
 */
package com.ralmeza.shoppingguide.ui.fragment.contract;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralmeza.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Views of the search page that its presenter drives.
 */
public interface ISearchFragmentView {

    Activity getHostActivity();

    Intent getActivityIntent();

    /**
     * Each search path of the presenter goes through here: icon, suggestion and tag taps.
     */
    void search(String keyword);

    /**
     * The presenter calls isEmpty and equals on the result, so it must not be null.
     */
    String getSearchKeyword();

    CleanableEditText getSearchEditText();

    TextView getKeywordTextView();

    LinearLayout getKeywordTextBackground();

    LinearLayout getRightSearchIcon();

    RelativeLayout getRelativeWordLayout();

    ListView getRelativeWordListView();

    LinearLayout getHotListLayout();

    TagFlowLayout getHotFlowLayout();

    LinearLayout getCategoryListLayout();

    TagFlowLayout getCategoryFlowLayout();

    LinearLayout getHistoryListLayout();

    TagFlowLayout getHistoryFlowLayout();

    LinearLayout getClearHistoryLayout();
}
