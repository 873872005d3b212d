/*
 * Declares the calls a classify goods page makes on its presenter: order view, loading, position
 * and more data.
 */
package com.ralmeza.shoppingguide.ui.index.home.category;

/**
 * Presenter of one classify goods page.
 */
public interface CategoryPresenter {

    void setupOrderView();

    void resetOrder();

    void loadData(int loadType);

    void onPageSelected(int lastVisiblePosition);

    void loadMoreData();
}
