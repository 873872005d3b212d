/*
 * Pages the level-2 content of the super category. Each page is a fragment that lays its items on
 * a three-column grid: sub-classes take one column, and titles and banners take a full row. The
 * pager builds a page from the list entry at its position. Tapping any item other than a title
 * opens its jump target through IntentUtil.
 */
package com.ralmeza.shoppingguide.ui.index.category1.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.ui.index.category.bean.CategoryLevel2;
import com.ralmeza.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;
import com.ralmeza.shoppingguide.util.intent.IntentUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The level-2 pages of the super category, one fragment per level-1 class. setData rebuilds
 * every page.
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {

    private List<CategoryLevel2Base> list;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel2Base> list) {
        super(fm);
        this.list = list;
    }

    public void setData(List<CategoryLevel2Base> list) {
        this.list = list;
        // Needed after swapping the list; with POSITION_NONE below, the pager drops existing pages
        // instead of keeping their old items.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // position indexes the list directly, and the pager builds pages as it needs them.
        return CategoryLevel2Fragment.newInstance(list.get(position).getCategoryLevel2());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page reports as gone, so after a data change the pager destroys and recreates each
        // fragment.
        return POSITION_NONE;
    }

    /**
     * One level-2 page: titles and banners over the full width, sub-classes three to a row.
     */
    public static class CategoryLevel2Fragment extends Fragment {

        /**
         * Starts empty, so a fragment built without newInstance shows nothing instead of failing
         * in getItemCount.
         */
        private List<CategoryLevel2> items = new ArrayList<>();

        public static CategoryLevel2Fragment newInstance(List<CategoryLevel2> items) {
            CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
            // The caller's list itself is kept, not a copy.
            fragment.items = items;
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RecyclerView recycler = new RecyclerView(inflater.getContext());
            GridLayoutManager manager = new GridLayoutManager(inflater.getContext(), 3);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Type 1 gets 1 span, so three sub-classes fill a row; types 4 and 2 take all
                    // 3 spans, a row each.
                    return items.get(position).getItem_type() == 1 ? 1 : 3;
                }
            });
            recycler.setLayoutManager(manager);
            recycler.setAdapter(new ItemAdapter(items));
            return recycler;
        }
    }

    private static class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<CategoryLevel2> items;

        ItemAdapter(List<CategoryLevel2> items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getItem_type();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 4 is a title and 2 a banner; any other type, 1 included, uses the sub-class layout.
            int layout = viewType == 4 ? R.layout.item_category_level2_title
                    : viewType == 2 ? R.layout.item_category_level2_banner : R.layout.item_category_level2_sub;
            // An anonymous holder is enough because the name view is looked up again on every
            // bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CategoryLevel2 item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.item_tv_category_level2_name)).setText(item.getTitle());
            // Titles get no listener. Each view type has its own holders, so a title holder never
            // keeps a listener left over from a tappable cell.
            if (item.getItem_type() != 4) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // item is final, so the listener captures the item bound at this position;
                        // a rebind sets a fresh listener.
                        IntentUtil.jump(v.getContext(), item.getJump_type(), item.getJump_value());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
