/*
 * Supplies a vertical tab layout with per-position tab items, badges, total count, item heights
 * and item offsets.
 */
package com.ralmeza.shoppingguide.ui.index.category1.widget.verticaltablayout;

/**
 * 垂直的tab有联动的adapter
 */
public interface VerticalTabAdapter {

    VerticalTabLayout.TabItem getTabItem(int position);

    VerticalTabLayout.TabBadge getTabBadge(int position);

    int getCount();

    int getItemHeight(int position);

    int getItemOffset(int position);
}
