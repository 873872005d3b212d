package com.ralmeza.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralmeza.shoppingguide.ui.widget.GoodsListOrderByView;
import com.ralmeza.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * List screen contract. It exposes the recycler, layout manager, swipe layout, order-by bar, float
 * button, loading and error-reload views to the code that drives the list.
 */
public interface GoodsListView {

    GridLayoutManager getLayoutManager();

    RelativeLayout getRelativeFloatBtn();

    TextView getTvFloatBtnNumCurrent();

    TextView getTvFloatBtnNumTotal();

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();
    String getPageTag();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getLinearFloatBtnToTop();

    LinearLayout getLinearFloatBtnNum();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    GoodsListOrderByView getOrderByView();

    Button getErrorReloadButton();

    View getCutLineView();

}
