/*
 * Fragment that shows a top navigation list, a tab strip and a ViewPager, along with loading and
 * error layouts. It exposes these views through its getters to an IndexNineNewPresenter created in
 * initPresenter. initRootView inflates the layout and finds the swipe, coordinator and app-bar
 * views. initView then wires the tab strip, the refresh listener and the floating buttons, and
 * calls lazyLoad. lazyLoad asks the presenter for data only while the fragment is visible,
 * prepared and its pager has no adapter. Pull-to-refresh is allowed only while the app bar is
 * fully expanded, and a refresh is passed on to the presenter.
 */
package com.ralmeza.shoppingguide.ui.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.ralmeza.shoppingguide.ui.index.nine.presenter.IndexNineNewPresenter;
import com.ralmeza.shoppingguide.ui.index.nine.presenter.NinePresenter;
import com.ralmeza.shoppingguide.ui.widget.HackyViewPager;
import com.ralmeza.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexNineNewFragment extends BaseFragment
        implements View.OnClickListener,
        OnRefreshListener,
        IndexNineView {

    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    private CustomTabLayout tabLayout;

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;

    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * The float-button views are static, so all instances share the ones set by the most recently
     * created view; the view's destruction releases them.
     */
    public SwipeToLoadLayout swipeLayout;
    private static RelativeLayout floatButton;
    private static LinearLayout floatNumLayout;
    private static LinearLayout floatToTopLayout;
    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;

    public CoordinatorLayout coordinatorLayout;
    public AppBarLayout appBarLayout;
    /**
     * Last vertical offset reported by the app bar, kept in a static field. 0 means fully
     * expanded; a negative value means the bar is collapsed by that many pixels.
     */
    public static int appBarOffset = 0;

    /**
     * The static getters return null before initView runs and again after onDestroyView.
     */
    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatButton() {
        return floatButton;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    /**
     * @return false for the back key, true for any other key
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    public static IndexNineNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        // Storing the tag in the arguments bundle, rather than in a field, lets it survive when
        // Android recreates the fragment.
        bundle.putString("tag", tag);
        IndexNineNewFragment indexNineNewFragment = new IndexNineNewFragment();
        indexNineNewFragment.setArguments(bundle);
        return indexNineNewFragment;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    NinePresenter presenter;

    @Override
    public void initPresenter() {
        // lazyLoad and onRefresh both go through this presenter.
        presenter = new IndexNineNewPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        // The views are assigned here, before initView attaches listeners to swipeLayout
        // and appBarLayout.
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void initView() {
        // The tab layout is inflated without being attached, then added to indicatorBase, so the
        // findViewById call below can locate the custom tab inside it.
        indicatorBase.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0f, 14f);

        swipeLayout.setOnRefreshListener(this);
        // Refresh starts disabled and stays that way until the offset listener reports an expanded
        // app bar.
        swipeLayout.setRefreshEnabled(false);

        // These assignments overwrite the static fields, so the getters return this instance's
        // views from now on.
        floatButton = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
                // Only offset 0, a fully expanded bar, allows pull-to-refresh. For example, -40
                // after scrolling up disables it.
                if (appBarOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });
        // prepared must be set before this call, since loading needs both it and isVisible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        if (isPageStarted)
            StatAgent.onPageEnd();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
        // The page is reported to the statistics agent as the class's simple name followed by a
        // fixed suffix.
        StatAgent.onPageStart(getClass().getSimpleName() + "_九块九");
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) {
            try {
                // Loading is skipped once the pager has an adapter, so later visibility changes do
                // not request again.
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {

            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the eight fields set by the view binder, then releases the static views.
        ButterKnife.unbind(this);
        floatButton = null;
        floatNumLayout = floatToTopLayout = null;
        floatNumCurrent = floatNumTotal = null;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is handled entirely by the presenter's refreshData.
        presenter.refreshData();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }
}
