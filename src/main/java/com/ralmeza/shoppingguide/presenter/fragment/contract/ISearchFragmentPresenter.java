/*
 * The calls the search page makes on its presenter: the first load, reloading history, refreshing,
 * and searching a chosen word.
 */
package com.ralmeza.shoppingguide.presenter.fragment.contract;

import com.ralmeza.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * Presenter of the search page.
 */
public interface ISearchFragmentPresenter {

    void loadSearchData();

    void loadSearchHistory();

    void refresh();

    void searchGoods(Goods_Search_Hot_New hot);
}
