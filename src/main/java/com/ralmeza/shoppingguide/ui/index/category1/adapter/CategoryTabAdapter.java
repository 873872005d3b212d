/*
 * Feeds the vertical tab layout from the level-1 list. Each position becomes a tab titled with its
 * class title and no badge. The context argument is not kept.
 */
package com.ralmeza.shoppingguide.ui.index.category1.adapter;

import android.content.Context;

import com.ralmeza.shoppingguide.ui.index.category1.bean.CategoryLevel1;
import com.ralmeza.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabAdapter;
import com.ralmeza.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * The left tabs of the super category: one tab per level-1 class, titled with its name.
 */
public class CategoryTabAdapter implements VerticalTabAdapter {

    private final List<CategoryLevel1> list;

    public CategoryTabAdapter(Context context, List<CategoryLevel1> list) {
        this.list = list;
    }

    @Override
    public VerticalTabLayout.TabItem getTabItem(int position) {
        // The tab's text is the title only; the class id is not passed on.
        return new VerticalTabLayout.TabItem(list.get(position).getTitle());
    }

    @Override
    public VerticalTabLayout.TabBadge getTabBadge(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemHeight(int position) {
        // Every tab reports 0 here and 0 offset below.
        return 0;
    }

    @Override
    public int getItemOffset(int position) {
        return 0;
    }
}
