package com.ralmeza.shoppingguide.ui.index.nine.presenter;

import com.ralmeza.shoppingguide.ui.index.nine.IndexNineView;

/**
 * Presenter of the nine-nine tab: navigation entries, classify tabs and their goods.
 */
public class IndexNineNewPresenter implements NinePresenter {

    private IndexNineView view;

    public IndexNineNewPresenter(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void loadData(int loadType) {
    }

    @Override
    public void refreshData() {
    }
}
