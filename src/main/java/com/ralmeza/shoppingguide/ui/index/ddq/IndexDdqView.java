/*
 * Gives IndexDdqPresenterImpl its host activity, fragment, loading and error panels with their
 * reload button, the slot indicator and the goods pager that it fills and toggles.
 */
package com.ralmeza.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralmeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.ralmeza.shoppingguide.ui.widget.HackyViewPager;
import com.ralmeza.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * Views of the limited-time sale tab that its presenter drives.
 */
public interface IndexDdqView {

    Activity getHostActivity();

    BaseFragment getFragment();

    LinearLayout getLoadingView();

    LinearLayout getErrorReloadView();

    Button getBtnErrorReload();

    RelativeLayout getRelativeTabBac();

    RecyclerIndicatorView getRecIndicator();

    HackyViewPager getViewpager();
}
