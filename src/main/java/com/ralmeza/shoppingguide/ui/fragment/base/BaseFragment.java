package com.ralmeza.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of every screen fragment. It runs the subclasses' hooks in a fixed order when the view is
 * created, and tells them when the page becomes visible or hidden (pager page or shown tab). Each
 * hook is empty here; a subclass overrides the ones it uses.
 */
public class BaseFragment extends Fragment {

    /**
     * The activity the last fragment was attached to; the subclasses' static helpers read it.
     */
    protected static Activity activity;
    protected View rootView;

    /**
     * Visibility flags, all set together: true while the page is shown to the user.
     */
    protected boolean isVisible, visible, visibleToUser, isUserVisible, isVisibleToUser;
    /**
     * Set by the subclasses once their views are ready or their data is loaded.
     */
    protected boolean isPrepared, prepared, isDataLoaded, isViewCreated;
    /**
     * True after the page-start hooks, false after the page-end hooks.
     */
    protected boolean isPageStarted, pageStarted;
    protected boolean statEnabled = true;

    public Activity getBaseActivity() {
        return activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Creates the presenter, inflates the root view, binds it, runs the set-up hooks and, when the
     * page is already shown, makes it visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPresenter();
        createPresenter();
        createContentView(inflater, container, savedInstanceState);
        inflateView(inflater, container, savedInstanceState);
        initRootView(inflater, container, savedInstanceState);
        createRootView(inflater, container, savedInstanceState);
        createView(inflater, container, savedInstanceState);
        initView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initView();
        initViews();
        setupViews();
        setupAppBarListener();
        initData();
        if (getUserVisibleHint() && !isHidden()) {
            setVisibleState(true);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setVisibleState(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setVisibleState(!hidden && getUserVisibleHint());
    }

    /**
     * Runs the visible or hidden hooks when the visible state changes; the same state again does
     * nothing.
     */
    private void setVisibleState(boolean shown) {
        if (shown == isVisible) {
            return;
        }
        if (shown) {
            isVisible = visible = visibleToUser = isUserVisible = isVisibleToUser = true;
            onVisible();
            onPageStart();
            isPageStarted = pageStarted = true;
            onFragmentVisible();
            onLazyLoad();
            loadData();
            lazyLoad();
            loadWhenVisibleOverride();
            ensurePagerAdapter();
            loadDataIfNeeded();
        } else {
            onInvisible();
            onPageEnd();
            isPageStarted = pageStarted = false;
            isVisible = visible = visibleToUser = isUserVisible = isVisibleToUser = false;
        }
    }

    protected void initPresenter() {
    }

    protected void createPresenter() {
    }

    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    protected void setupAppBarListener() {
    }

    protected void initData() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected void onPageStart() {
    }

    protected void onPageEnd() {
    }

    protected void onFragmentVisible() {
    }

    protected void onLazyLoad() {
    }

    protected void loadData() {
    }

    protected void lazyLoad() {
    }

    protected void loadWhenVisibleOverride() {
    }

    protected void ensurePagerAdapter() {
    }

    protected void loadDataIfNeeded() {
    }
}
