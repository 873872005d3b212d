package com.ralmeza.shoppingguide.ui.index.ddq.presenter;

import com.ralmeza.shoppingguide.ui.index.ddq.IndexDdqView;

/**
 * Presenter of the limited-time sale tab: the day's time slots and their goods.
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {

    private IndexDdqView view;

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void initData() {
    }
}
