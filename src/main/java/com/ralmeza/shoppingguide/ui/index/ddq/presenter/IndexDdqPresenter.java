/*
 * Declares initData, the single entry point that loads and shows the limited-time sale tab.
 */
package com.ralmeza.shoppingguide.ui.index.ddq.presenter;

/**
 * Presenter of the limited-time sale tab.
 */
public interface IndexDdqPresenter {

    void initData();
}
