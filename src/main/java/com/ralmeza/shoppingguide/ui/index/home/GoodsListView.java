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
 * List screen contract. It exposes the recycler, layout manager, swipe layout, order-by bar, empty
 * layout and header, footer, top and bottom containers to the code that drives the list.
 */
public interface GoodsListView {

    GridLayoutManager getLayoutManager();

    RelativeLayout getEmptyLayout();

    TextView getTvTitleLeft();

    TextView getTvTitleRight();

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();
    String getPageTag();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getLinearHeader();

    LinearLayout getLinearFooter();

    LinearLayout getLinearBottom();

    LinearLayout getLinearTop();

    GoodsListOrderByView getOrderByView();

    Button getButton();

    View getCutLineView();

}
