/*
 * Fragment showing a tab indicator over a view pager, with loading and error-reload views, and
 * data loading handed to an IndexDdqPresenterImpl. initRootView inflates the layout and stores the
 * floating buttons, coordinator and app bar in static fields that other classes read through
 * static getters. initView records app bar scroll offsets, marks the fragment prepared and tries
 * lazyLoad, which starts the presenter only when visible, prepared and the pager has no adapter
 * yet. Page start and end are reported to two statistics services. onDestroyView unbinds the
 * injected views and clears the statics.
 */
package com.ralmeza.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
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

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.ralmeza.shoppingguide.ui.index.ddq.presenter.IndexDdqPresenter;
import com.ralmeza.shoppingguide.ui.index.ddq.presenter.IndexDdqPresenterImpl;
import com.ralmeza.shoppingguide.ui.widget.HackyViewPager;
import com.ralmeza.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.ralmeza.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexDdqNewFragment extends BaseFragment implements IndexDdqView {

    /**
     * These static view fields are reassigned by each instance's initRootView, so they always point at
     * the most recently inflated page, and released when its view is destroyed.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Holds the last vertical offset reported to the listener added in initView; it starts at 0
     * and is not reset in onDestroyView.
     */
    public static int scrollOffset = 0;
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum, linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent, tvFloatBtnNumTotal;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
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
    private IndexDdqPresenter presenter;

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Returns true for every key code except back; the event argument is not used.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * The tag is stored in the fragment arguments under the key "tag", not in a field, so it
     * travels with the arguments bundle.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexDdqNewFragment indexDdqNewFragment = new IndexDdqNewFragment();
        indexDdqNewFragment.setArguments(bundle);
        return indexDdqNewFragment;
    }

    @Override
    public LinearLayout getLoadingView() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadView() {
        return linearErrorReload;
    }

    @Override
    protected void onPageEnd() {
        super.onPageEnd();
        // isPageStarted comes from the base class, so an end event is sent only when a matching
        // start was recorded.
        if (isPageStarted) {
            StatService.onPageEnd(getActivity(), "咚咚抢");
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void lazyLoad() {
        // 可见且已准备好时才加载
        if (isVisible && isPrepared) {
            try {
                // The null adapter check means data is initialized once: later visibility changes
                // after the pager has an adapter do not reload it.
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.initData();
                }
            } catch (Exception e) {
                // Any exception from initData is logged and swallowed, leaving the page in
                // whatever state it reached.
                LogUtil.log("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initView() {
        // Relies on initRootView having set appBarLayout. Each call adds another listener.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                IndexDdqNewFragment.scrollOffset = verticalOffset;
            }
        });

        // isPrepared must be set before lazyLoad, or its visible-and-prepared check would fail and
        // this first load attempt would do nothing.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        // lazyLoad calls into presenter, so this must run before the first load attempt to avoid a
        // null dereference inside its try block.
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
        StatService.onPageStart(getActivity(), "咚咚抢");
        // The second tracker gets the class simple name joined to the page label, while the first
        // gets only the label.
        StatAgent.onPageStart(getClass().getSimpleName() + "_咚咚抢");
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    protected void initRootView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Passing false leaves adding the view to the container to the fragment framework, which
        // attaches the returned view itself.
        rootView = layoutInflater.inflate(R.layout.fragment_index_ddq_new, viewGroup, false);
        // These views are looked up by hand because they are static fields, which the generated
        // ViewBinder does not assign.
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public RelativeLayout getRelativeTabBac() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecIndicator() {
        return recIndicator;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the @Bind fields; the static views are released after it.
        super.onDestroyView();
        // After this, the @Bind-backed getters such as getViewpager and getLoadingView return
        // null.
        ButterKnife.unbind(this);
        relativeFloatBtn = null;
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public HackyViewPager getViewpager() {
        return viewpager;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }
}
