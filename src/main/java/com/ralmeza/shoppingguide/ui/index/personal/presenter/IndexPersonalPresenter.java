/*
 * Operations the personal tab asks of its presenter: setup, update check, cache clearing, sharing,
 * updating and opening pages.
 */
package com.ralmeza.shoppingguide.ui.index.personal.presenter;

/**
 * Presenter of the personal tab.
 */
public interface IndexPersonalPresenter {

    void init();

    void loadData();

    void clearCache();

    void share();

    void updateOldVersion();

    void updateProVersion();

    void openPersonalPage(int code);

    void openOrderPage(int code);
}
