package com.ralmeza.shoppingguide.ui.index.home.category;

import com.ralmeza.shoppingguide.ui.index.home.TodayNewsPageView;

/**
 * Presenter of the featured goods page of home.
 */
public class NewsArrivalPresenterImpl implements NewsArrivalPresenter {

    private TodayNewsPageView view;

    public NewsArrivalPresenterImpl(TodayNewsPageView view) {
        this.view = view;
    }

    @Override
    public void setupAdapter() {
    }

    @Override
    public void resetData() {
    }

    @Override
    public void loadData(int position) {
    }
}
