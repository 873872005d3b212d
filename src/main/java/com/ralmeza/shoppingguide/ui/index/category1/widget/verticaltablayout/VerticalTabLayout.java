/*
 * Builds a scrollable vertical tab column. The ScrollView holds one vertical LinearLayout strip,
 * and setTabAdapter fills it with one clickable tab per adapter item. A tap goes through
 * setTabSelected, which checks the tab, centres it and notifies the listeners. Selection lives
 * only in the children's checked flags: check keeps exactly one tab checked, and listeners hear
 * either a select or a reselect.
 */
package com.ralmeza.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical, scrollable column of tabs built from a VerticalTabAdapter; one tab is checked.
 */
public class VerticalTabLayout extends ScrollView {

    /**
     * The ScrollView's only child. A tab's child index in this strip is the position used by
     * check, setTabSelected and the listeners.
     */
    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Height given to each tab when it is created. It stays WRAP_CONTENT until setTabHeight is
     * called.
     */
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Affects only tabs created by a later setTabAdapter call; tabs already in the strip keep
     * their height.
     */
    public void setTabHeight(int px) {
        tabHeight = px;
    }

    /**
     * Replaces the tabs with one per adapter position and checks the first without notifying.
     */
    public void setTabAdapter(VerticalTabAdapter adapter) {
        tabStrip.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each click listener keeps the position of its own tab.
            final int position = i;
            TabView tab = new TabView(getContext(), adapter.getTabItem(i).getTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        // With zero items the strip stays empty and check finds nothing to mark. Using check
        // rather than setTabSelected also skips the scroll.
        check(0);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Checks the tab at position, scrolls it into view and tells the listeners.
     */
    public void setTabSelected(int position) {
        // An out-of-range position is ignored: nothing is checked, nothing scrolls and no listener
        // is called.
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        TabItemView tab = (TabItemView) tabStrip.getChildAt(position);
        // Read before check changes the flags, so a tap on the already checked tab counts as a
        // reselect.
        boolean reselected = tab.isChecked();
        check(position);
        // Centres the tab vertically. For example, tab top 500, view height 400 and tab height 100
        // give 500 - 150 = 350, leaving 150 px above and below the tab; a negative target near the
        // top is clamped by the ScrollView.
        smoothScrollTo(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2);
        for (OnTabSelectedListener listener : listeners) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }

    /**
     * Sets every child's flag, so the previously checked tab is cleared in the same pass. A
     * position outside the strip leaves all tabs unchecked.
     */
    private void check(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TabItemView) tabStrip.getChildAt(i)).setChecked(i == position);
        }
    }

    public static class TabItem {

        private final String title;

        public TabItem(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class TabBadge {

        private final int count;

        public TabBadge(int count) {
            this.count = count;
        }
    }

    /**
     * Called in the order the listeners were added, after the tab is already checked.
     */
    public interface OnTabSelectedListener {

        void onTabSelected(TabItemView tab, int position);

        void onTabReselected(TabItemView tab, int position);
    }
}
