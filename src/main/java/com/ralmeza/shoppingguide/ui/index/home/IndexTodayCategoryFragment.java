/*
 * Shows one category's goods on the home page as a two-column pull-to-refresh grid and hands the
 * loading to a TodayCategoryPresenter, which reads the views back through this fragment's getters.
 * The category ID arrives as a string argument from newInstance and is read in initRootView; it
 * then names the page for statistics and is returned by getPageTag. Setup runs through three
 * steps: initRootView inflates the layout and reads the ID, onCreateView binds the views with
 * ButterKnife, and initView builds the grid and sets isPrepared. lazyLoad then starts loading only
 * when the page is both visible and prepared. After that, pull-to-refresh and changes in
 * visibility lead back into the presenter and the statistics calls.
 */
package com.ralmeza.shoppingguide.ui.index.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.ralmeza.shoppingguide.ui.index.home.category.CategoryPresenter;
import com.ralmeza.shoppingguide.ui.index.home.category.TodayCategoryPresenter;
import com.ralmeza.shoppingguide.ui.widget.GoodsListOrderByView;
import com.ralmeza.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.ralmeza.shoppingguide.util.SpaceItemDecoration;
import com.ralmeza.shoppingguide.util.StatUtil;
import com.ralmeza.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 首页-分类标签
 */

public class IndexTodayCategoryFragment extends BaseFragment implements
        OnRefreshListener, OnItemClickListener, GoodsListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    // 商品列表 Presenter
    private CategoryPresenter presenter;
    // 网格布局
    private GridLayoutManager layoutManager;
    /**
     * Stays empty when the argument is missing or empty, and then the statistics page names and
     * getPageTag carry an empty ID.
     */
    private String categoryId = "";

    public IndexTodayCategoryFragment() {
    }

    /**
     * The int ID is stored as its decimal string under the key initRootView reads, so 12 becomes
     * "12". The tag is stored as "" + tag, so a null tag becomes the text "null".
     */
    public static IndexTodayCategoryFragment newInstance(String tag, int categoryId) {
        Bundle args = new Bundle();
        args.putString("categoryLevel2Str", "" + categoryId);
        args.putString("tag", "" + tag);
        IndexTodayCategoryFragment fragment = new IndexTodayCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // StatAgent.onPageEnd takes no page name, unlike its start in onVisible, which is given
        // "首页列表_" plus the ID.
        if (statEnabled) {
            StatAgent.onPageEnd();
            StatService.onPageEnd(activity.getApplicationContext(),
                    StatUtil.getPageName("f_index_category", categoryId));
        }
    }

    @Override
    protected void lazyLoad() {
        if (isVisible && isPrepared) {
            // onPageSelected(1) runs on every visible-and-prepared call, before the branch. On a
            // first load the adapter is still unset, so the order view is built, the order is
            // reset and code 70002 is loaded. On a later return to the page, the presenter is
            // called again with the last visible grid position instead.
            presenter.onPageSelected(1);
            if (recyclerGoodsList.getAdapter() == null) {
                presenter.setupOrderView();
                presenter.resetOrder();
                presenter.loadData(70002);
            } else {
                presenter.onPageSelected(layoutManager.findLastVisibleItemPosition());
            }
        }
    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        // Two columns. The same manager is handed to the presenter through getLayoutManager, and
        // lazyLoad reads its last visible position.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10005, 5));
        // SwipeToLoadLayout 下拉刷新监听
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // 界面加载标识值修改-加载数据
        isPrepared = true;
        // Must come after prepared is set, or the guard in lazyLoad returns without loading.
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // lazyLoad and onRefresh both call this presenter, so it must exist before either of them
        // runs.
        presenter = new TodayCategoryPresenter(this);
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The float-button views are static on IndexTodayNewsFragment, so this page and
     * IndexTodayNewsArrivalFragment work on the same views.
     */
    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return IndexTodayNewsFragment.getRelativeFloatBtn();
    }

    @Override
    public TextView getTvFloatBtnNumCurrent() {
        return IndexTodayNewsFragment.getTvFloatBtnNumCurrent();
    }

    @Override
    public TextView getTvFloatBtnNumTotal() {
        return IndexTodayNewsFragment.getTvFloatBtnNumTotal();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the returned view through the generated ViewBinder; after
        // onDestroyView unbinds, the view getters here return null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Starts the page in both statistics services, under the same statEnabled check as the end
        // in onInvisible. The Baidu name is built the same way as there so start and end pair up.
        if (statEnabled) {
            StatAgent.onPageStart("首页列表_" + categoryId);
            StatService.onPageStart(activity.getApplicationContext(),
                    StatUtil.getPageName("f_index_category", categoryId));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_toady_category, container, false);
        // Needs the arguments set by newInstance, because getArguments() returns null for a
        // fragment created without them.
        String str = getArguments().getString("categoryLevel2Str");
        if (!TextUtils.isEmpty(str)) {
            categoryId = str;
        }
        LogUtil.log("IndexTodayCategoryFragment_initRootView--categoryLevel2Str-->" + categoryId);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public String getPageTag() {
        // Returns the category ID string, for example "12", or "" when none was passed.
        return categoryId;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh loads with code 70001, while the first load in lazyLoad uses 70002.
        presenter.loadData(70001);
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
    public LinearLayout getLinearFloatBtnToTop() {
        return IndexTodayNewsFragment.getLinearFloatBtnToTop();
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return IndexTodayNewsFragment.getLinearFloatBtnNum();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View getCutLineView() {
        // The cut-line view also comes from the static views on IndexTodayNewsFragment, like the
        // float-button getters.
        return IndexTodayNewsFragment.getCutLineView();
    }

}
