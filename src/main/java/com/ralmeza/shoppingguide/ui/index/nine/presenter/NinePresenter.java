/*
 * Contract for loading and refreshing the nine-nine tab's data.
 */
package com.ralmeza.shoppingguide.ui.index.nine.presenter;

/**
 * Presenter of the nine-nine tab.
 */
public interface NinePresenter {

    void loadData(int loadType);

    void refreshData();
}
