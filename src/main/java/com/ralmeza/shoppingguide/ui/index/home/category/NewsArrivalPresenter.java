/*
 * Declares the featured page presenter, implemented with list/today paging by
 * NewsArrivalPresenterImpl.
 */
package com.ralmeza.shoppingguide.ui.index.home.category;

/**
 * Presenter of the featured goods page of home.
 */
public interface NewsArrivalPresenter {

    void setupAdapter();

    void resetData();

    void loadData(int position);
}
