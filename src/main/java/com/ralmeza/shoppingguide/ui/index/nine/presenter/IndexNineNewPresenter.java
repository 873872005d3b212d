/*
 * Loads nine/index and fills the nine-nine tab with a horizontal navigation row, then one
 * goods-grid page and tab per classify. loadData sends the request and routes the answer to
 * showData or showError on the main thread. The load type decides only whether the loading panel
 * shows: a first load or retry covers the page, while a pull refresh keeps it. Both outcomes stop
 * the swipe refresh and hide the loading panel.
 */
package com.ralmeza.shoppingguide.ui.index.nine.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.adapter.GoodsGridPagerAdapter;
import com.ralmeza.shoppingguide.model.GoodsNormalBean;
import com.ralmeza.shoppingguide.model.response.ResponseNineIndex;
import com.ralmeza.shoppingguide.net.ApiClient;
import com.ralmeza.shoppingguide.net.ApiParams;
import com.ralmeza.shoppingguide.ui.index.nine.IndexNineView;
import com.ralmeza.shoppingguide.ui.index.nine.adapter.NineNavigationAdapter;
import com.ralmeza.shoppingguide.util.ListScrollUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the nine-nine tab: navigation entries, classify tabs and their goods.
 */
public class IndexNineNewPresenter implements NinePresenter {

    private IndexNineView view;

    public IndexNineNewPresenter(IndexNineView view) {
        this.view = view;
    }

    /** Type 70002 shows the loading panel until the answer; a refresh (70001) keeps the page. */
    @Override
    public void loadData(int loadType) {
        if (loadType == 70002) {
            // A refresh leaves the panel hidden and relies on the swipe indicator instead.
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", ApiParams.encode("nine/index"));
        ApiClient.create("https://mapi.shop.example/")
                .getNineIndex(ApiParams.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseNineIndex>() {
                    @Override
                    public void call(ResponseNineIndex response) {
                        showData(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        showError();
                    }
                });
    }

    @Override
    public void refreshData() {
        loadData(70001);
    }

    private void showData(ResponseNineIndex.Data data) {
        Activity activity = view.getHostActivity();
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        RecyclerView navigation = view.getNavigationRecycler();
        // A new layout manager and adapter are set on each answer, so a refresh replaces the whole
        // row.
        navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        navigation.setAdapter(new NineNavigationAdapter(activity, data.getNavigation()));
        List<String> titles = new ArrayList<>();
        List<List<GoodsNormalBean>> pages = new ArrayList<>();
        // Titles and pages are kept in the answer's order, so tab i shows the goods of classify i.
        for (ResponseNineIndex.Classify classify : data.getClassify()) {
            titles.add(classify.getName());
            pages.add(classify.getGoods());
        }
        view.getViewPager().setAdapter(new GoodsGridPagerAdapter(activity, titles, pages,
                ListScrollUtil.floatButtonListener(
                        (RelativeLayout) view.getFragment().getView().findViewById(R.id.relative_float_btn), 10)));
        // Linked after the new adapter is set.
        view.getTabLayout().setupWithViewPager(view.getViewPager());
    }

    /** Shows the error panel; its button loads again. */
    private void showError() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries as a first load, so the loading panel covers the page again.
                loadData(70002);
            }
        });
    }
}
