/*
 * Gives every tab a TextView custom view as it is added and keeps its text size in step with
 * selection. The selection listener switches sizes, addTab sets the first size, and setTabTextSize
 * applies both sizes again to every existing tab. Sizes are in sp and both default to 14.
 */
package com.ralmeza.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TabLayout whose tabs show their text in one size and the selected tab's text in another.
 * Each tab gets a TextView custom view (id text1, so TabLayout fills in the tab's text).
 */
public class CustomTabLayout extends TabLayout {

    private float selectedSize = 14;
    private float normalSize = 14;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                setTextSize(tab, selectedSize);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                setTextSize(tab, normalSize);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    public void setTabTextSize(float selectedSp, float normalSp) {
        selectedSize = selectedSp;
        normalSize = normalSp;
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            // Tabs already added are resized at once; tabs added later read the new fields in
            // addTab.
            setTextSize(tab, tab.isSelected() ? selectedSize : normalSize);
        }
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        TextView text = new TextView(getContext());
        text.setId(android.R.id.text1);
        text.setGravity(Gravity.CENTER);
        // Using the TabLayout's text colors keeps the color change between selected and unselected
        // tabs.
        text.setTextColor(getTabTextColors());
        tab.setCustomView(text);
        super.addTab(tab, position, setSelected);
        // The size is set after super.addTab, when the tab's selected state is known.
        setTextSize(tab, tab.isSelected() ? selectedSize : normalSize);
    }

    /**
     * Casts the custom view, so it works only for tabs that went through addTab here.
     */
    private void setTextSize(Tab tab, float sp) {
        ((TextView) tab.getCustomView()).setTextSize(sp);
    }
}
