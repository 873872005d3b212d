/*
 * Contract that IndexTodayNewsFragment implements for its presenter. It gives access to the pager,
 * tab strip, title logo, hot-search text, error layout, dropdown grid, float ad views and cut-line
 * indicator, plus the host activity and the fragment itself.
 */
package com.ralmeza.shoppingguide.ui.index.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralmeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.ralmeza.shoppingguide.ui.widget.DragFloatView;
import com.ralmeza.shoppingguide.ui.widget.HackyViewPager;
import com.ralmeza.shoppingguide.ui.widget.MyGridView;
import com.ralmeza.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface TodayNewsView {
    HackyViewPager getViewPager();
    LinearLayout getTitleLogoLayout();
    CustomTabLayout getTabLayout();

    LinearLayout getErrorReloadLayout();

    DragFloatView getFloatAdView();

    TextView getHotSearchDescView();

    ImageView getTitleLogoView();

    Activity getCurrentActivity();

    BaseFragment getFragment();

    MyGridView getPopGridView();

    LinearLayout getFloatCloseLayout();

    ImageView getFloatContentView();

    View getCutLineIndicatorView();
}
