package com.ralmeza.shoppingguide.ui.index.personal.presenter;

import com.ralmeza.shoppingguide.ui.index.personal.IndexPersonalView;

/**
 * Presenter of the personal tab: version, cache, share, update check and the info and order pages.
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    private IndexPersonalView view;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void share() {
    }

    @Override
    public void updateOldVersion() {
    }

    @Override
    public void updateProVersion() {
    }

    @Override
    public void openPersonalPage(int code) {
    }

    @Override
    public void openOrderPage(int code) {
    }
}
