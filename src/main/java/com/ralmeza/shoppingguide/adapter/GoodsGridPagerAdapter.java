/*
 * Builds one ViewPager page per entry of pages, each a fresh RecyclerView over a
 * RecTodayCategoryListAdapter. A tap on a goods item copies its fields into an
 * IntentGoodsDetailBean and passes that to IntentUtil.startGoodsDetail. titles and pages are read
 * with the same index, so titles must hold at least as many entries as pages. Pages are not
 * cached: destroyItem drops the view, and a later instantiateItem rebuilds it from the two lists.
 */
package com.ralmeza.shoppingguide.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralmeza.shoppingguide.model.GoodsNormalBean;
import com.ralmeza.shoppingguide.model.IntentGoodsDetailBean;
import com.ralmeza.shoppingguide.model.db.Today_Classify;
import com.ralmeza.shoppingguide.util.SpaceItemDecoration;
import com.ralmeza.shoppingguide.util.intent.IntentUtil;

import java.util.List;

/**
 * Pages of goods grids (limited-time sale slots, nine-nine classifies): each page is a two-column
 * grid of the shared goods adapter, headed by the page title; a tap opens the goods' detail.
 */
public class GoodsGridPagerAdapter extends PagerAdapter {

    /**
     * Serves as the context for every page's views and as the screen the detail page is started
     * from.
     */
    private final Activity activity;
    private final List<String> titles;
    private final List<List<GoodsNormalBean>> pages;
    /**
     * One listener object is attached to every page's grid, so it hears scrolls from whichever
     * page is scrolled.
     */
    private final RecyclerView.OnScrollListener scrollListener;

    /**
     * scrollListener, when not null, is added to every page's grid (the float button).
     */
    public GoodsGridPagerAdapter(Activity activity, List<String> titles, List<List<GoodsNormalBean>> pages,
                                 RecyclerView.OnScrollListener scrollListener) {
        this.activity = activity;
        this.titles = titles;
        this.pages = pages;
        this.scrollListener = scrollListener;
    }

    @Override
    public int getCount() {
        // The page count follows pages alone; extra titles are ignored.
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so identity is enough to
        // match them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new grid is built on every call and nothing is reused across pages.
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new GridLayoutManager(activity, 2));
        recycler.addItemDecoration(new SpaceItemDecoration(activity, 10005, 5));
        // This classify only carries the page title into the grid header; its id and cid stay 0.
        Today_Classify classify = new Today_Classify();
        classify.setName(titles.get(position));
        // The presenter is null, so a tap on the footer only changes its text and loads nothing.
        final RecTodayCategoryListAdapter adapter =
                new RecTodayCategoryListAdapter(activity, null, titles.get(position), classify, pages.get(position));
        // Each page's goods are complete from the start, so the footer goes straight to status 11
        // and never shows a loading state.
        adapter.setLoadStatus(11);
        adapter.setOnItemClickListener(new RecTodayCategoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is an adapter position that counts the header, and getItem subtracts
                // one: a tap on the first goods gives 1, which maps to list index 0.
                GoodsNormalBean goods = adapter.getItem(position);
                // Only six fields are copied, so fromType stays 0.
                IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
                bean.setId(goods.getId());
                bean.setImage(goods.getImage());
                bean.setGoodsName(goods.getTitle());
                bean.setPrice(goods.getPrice());
                bean.setCoupon_value(goods.getCoupon_value());
                bean.setSell_num(goods.getSell_num());
                IntentUtil.startGoodsDetail(activity, bean);
            }
        });
        recycler.setAdapter(adapter);
        if (scrollListener != null) {
            recycler.addOnScrollListener(scrollListener);
        }
        // The view must be in the container before it is returned, as PagerAdapter requires.
        container.addView(recycler);
        return recycler;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the RecyclerView that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
