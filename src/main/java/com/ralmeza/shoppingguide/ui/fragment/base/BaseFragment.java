/*
 * Derives one visible flag from two inputs, the pager's user-visible hint and the hidden state, so
 * a page nested either way gets its hooks once per real change. onCreateView fixes the set-up
 * order: presenter, root view, view binding, view set-up, and then the first visible check.
 */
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
     * True while the page is shown to the user.
     */
    protected boolean isVisible;
    /**
     * Set by the subclasses once their views are ready or their data is loaded.
     */
    protected boolean isPrepared, isDataLoaded, isViewCreated;
    /**
     * True after the page-start hooks, false after the page-end hooks.
     */
    protected boolean isPageStarted;
    protected boolean statEnabled = true;

    public Activity getBaseActivity() {
        return activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an Activity; attaching to any other Context throws ClassCastException
        // here.
        activity = (Activity) context;
    }

    /**
     * Creates the presenter, inflates the root view, binds it, runs the set-up hook and, when the
     * page is already shown, makes it visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initPresenter();
        // initRootView must assign rootView, because binding and the return value both use it.
        initRootView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initView();
        // Covers fragments added without a pager. Their hint stays at its default of true and
        // never changes, so their first visible hooks run here, after binding.
        if (getUserVisibleHint() && !isHidden()) {
            setVisibleState(true);
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both must hold: a pager page inside a hidden tab stays invisible even when the pager
        // shows it.
        setVisibleState(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Example: a tab shown again with its hint true gives setVisibleState(true); a hint of
        // false keeps it hidden.
        setVisibleState(!hidden && getUserVisibleHint());
    }

    /**
     * Runs the visible or hidden hooks when the visible state changes; the same state again does
     * nothing.
     */
    private void setVisibleState(boolean shown) {
        // Repeats are filtered. A hint of true followed by showing the tab makes the second call
        // find isVisible already true, and it returns.
        if (shown == isVisible) {
            return;
        }
        if (shown) {
            // isVisible is set before the shown hooks and cleared only after the hidden hooks, so
            // hooks in both directions see the page as visible.
            isVisible = true;
            onVisible();
            onPageStart();
            // Set between onPageStart and onFragmentVisible, so onFragmentVisible and lazyLoad run
            // with it true.
            isPageStarted = true;
            onFragmentVisible();
            lazyLoad();
        } else {
            onInvisible();
            onPageEnd();
            isPageStarted = false;
            isVisible = false;
        }
    }

    protected void initPresenter() {
    }

    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void initView() {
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

    protected void lazyLoad() {
    }
}
