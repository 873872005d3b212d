/*
 * Gives IndexNineNewPresenter its host activity and fragment, the navigation row, pager and tab
 * layout it fills, and the loading panel, swipe refresh and error panel with its reload button
 * that it toggles after each answer.
 */
package com.ralmeza.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralmeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.ralmeza.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * Views of the nine-nine tab that its presenter drives.
 */
public interface IndexNineView {

    Activity getHostActivity();

    BaseFragment getFragment();

    RecyclerView getNavigationRecycler();

    FrameLayout getIndicatorBase();

    LinearLayout getLoadingLayout();

    ViewPager getViewPager();

    SwipeToLoadLayout getSwipeLayout();

    CustomTabLayout getTabLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();
}
