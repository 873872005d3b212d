/*
 * Contract for a page of the today tab. It gives its controller the host activity, recycler,
 * layout manager, swipe layout, floating buttons, cut line and error layout, plus a refresh hook.
 */
package com.ralmeza.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface TodayNewsPageView
{
    RelativeLayout getRelativeFloatBtn();
    LinearLayout getLinearFloatBtnToTop();
    TextView getTvFloatBtnNumTotal();
    LinearLayout getLinearFloatBtnNum();

    Activity getHostActivity();

    GridLayoutManager getLayoutManager();

    RecyclerView getRecyclerView();

    void refresh();

    SwipeToLoadLayout getSwipeLayout();

    TextView getTvFloatBtnNumCurrent();

    View getCutLineView();

    LinearLayout getErrorReloadLayout();

}
