/*
 * Shows the home page's news-arrival list as a two-column pull-to-refresh grid and leaves the
 * loading to a NewsArrivalPresenterImpl, which reads the views back through this fragment's
 * getters. Setup goes from initRootView, which inflates the layout, through ButterKnife binding in
 * onCreateView, to initView, which builds the grid, marks the page prepared and calls lazyLoad.
 * Loading starts only when the page is also visible. Refresh goes through static methods on
 * IndexTodayNewsFragment, whose static views also supply the float buttons and the cut line.
 * Changes in visibility start and end the page in two statistics services under fixed page names
 * and update isShowTop.
 */
package com.ralmeza.shoppingguide.ui.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.ralmeza.shoppingguide.ui.index.home.category.NewsArrivalPresenter;
import com.ralmeza.shoppingguide.ui.index.home.category.NewsArrivalPresenterImpl;
import com.ralmeza.shoppingguide.util.SpaceItemDecoration;
import com.ralmeza.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexTodayNewsArrivalFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
        OnRefreshListener, TodayNewsPageView {

    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    // 商品列表 Presenter
    private NewsArrivalPresenter presenter;
    // 网格布局
    private GridLayoutManager layoutManager;
    /**
     * Diagnostic flags printed in the lifecycle logs. isShowTop is true while the page is shown,
     * set in onVisible and lazyLoad and cleared in onInvisible.
     */
    private boolean isOtherBuyTimerStart = false;
    private boolean isShowTop = false;
    private boolean hasLoaded = false;

    public IndexTodayNewsArrivalFragment() {
    }

    /**
     * Stores only the tag; initRootView reads no arguments, so this page needs none to build.
     */
    public static IndexTodayNewsArrivalFragment newInstance(String tag, BaseFragment baseFragment) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexTodayNewsArrivalFragment fragment = new IndexTodayNewsArrivalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        LogUtil.log("IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        super.onInvisible();
        isShowTop = false;
        if (statEnabled) {
            StatAgent.onPageEnd();
            // The Baidu calls here and in onVisible both use the fixed name "首页", whereas the
            // category pages add their ID to the name.
            StatService.onPageEnd(activity.getApplicationContext(), "首页");
        }
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) {
            // loadData(1) runs on every visible-and-prepared call, before the branch. The first
            // time, the adapter is unset, so it is set up and the data is reset. On later visits,
            // loadData is called again with the last visible grid position.
            presenter.loadData(1);
            // isOtherBuyTimerStart and hasLoaded are set true here, and nothing in this class sets
            // them back.
            isOtherBuyTimerStart = true;
            hasLoaded = true;
            isShowTop = true;
            if (recyclerNewsArrival.getAdapter() == null) {
                presenter.setupAdapter();
                presenter.resetData();
            } else {
                presenter.loadData(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerNewsArrival.setHasFixedSize(true);
        // The same two-column grid as the category page, but with decoration values 10001 and 5.
        // getLayoutManager hands this manager to the presenter.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10001, 5));
        // 界面加载标识值修改-加载数据
        isPrepared = true;
        // lazyLoad needs isPrepared to be set first; the refresh listener is attached only after
        // this first load call.
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    public void initPresenter() {
        // lazyLoad and onRefresh both call this presenter, so it must exist before either of them
        // runs.
        presenter = new NewsArrivalPresenterImpl(this);
    }

    /**
     * Float-button and cut-line views are static on IndexTodayNewsFragment and shared with the
     * category fragments.
     */
    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return IndexTodayNewsFragment.getRelativeFloatBtn();
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return IndexTodayNewsFragment.getLinearFloatBtnToTop();
    }

    @Override
    public TextView getTvFloatBtnNumTotal() {
        return IndexTodayNewsFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return IndexTodayNewsFragment.getLinearFloatBtnNum();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields through the generated ViewBinder; after onDestroyView unbinds,
        // the field getters here return null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.log("IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        // Set after the log, so the log shows the value from before the page became visible.
        isShowTop = true;

        //-----------Baidu 首页-今日上新(精选) 页面 启动-------------------------
        if (statEnabled) {
            // StatAgent gets "首页列表_精选" while Baidu gets "首页", the same name that onInvisible ends.
            StatAgent.onPageStart("首页列表_精选");
            StatService.onPageStart(activity.getApplicationContext(), "首页");
        }
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; unlike the category page, it reads no arguments.
        rootView = inflater.inflate(R.layout.fragment_today_news_arrival, container, false);
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerNewsArrival;
    }

    @Override
    public void onRefresh() {
        // Calls the static IndexTodayNewsFragment.refreshAll first, then resets this page's data
        // through the presenter.
        IndexTodayNewsFragment.refreshAll();
        presenter.resetData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public TextView getTvFloatBtnNumCurrent() {
        return IndexTodayNewsFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public View getCutLineView() {
        return IndexTodayNewsFragment.getCutLineView();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public void refresh() {
        // refresh, required by TodayNewsPageView, goes through IndexTodayNewsFragment.refreshList
        // rather than this page's presenter.
        IndexTodayNewsFragment.refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }


}
