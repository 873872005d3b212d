package com.ralmeza.shoppingguide.presenter.fragment;

import com.ralmeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ralmeza.shoppingguide.presenter.fragment.contract.ISearchFragmentPresenter;
import com.ralmeza.shoppingguide.ui.fragment.contract.ISearchFragmentView;

/**
 * Presenter of the search page: hot words, categories, history, suggestions and search.
 */
public class SearchFragmentPresenter implements ISearchFragmentPresenter {

    private ISearchFragmentView view;

    public SearchFragmentPresenter(ISearchFragmentView view) {
        this.view = view;
    }

    @Override
    public void loadSearchData() {
    }

    @Override
    public void loadSearchHistory() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void searchGoods(Goods_Search_Hot_New hot) {
    }
}
