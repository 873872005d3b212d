/*
 * Shows the featured goods of list/today in the home RecyclerView, twenty per page. resetData
 * loads page 1 and replaces the list. The scroll listener from setupAdapter asks for the next page
 * when the list idles at its last item. Both paths advance the shared page, cacId and total
 * through nextPage. The adapter's load status gates requests, and onScrolled refreshes the
 * position indicator through loadData.
 */
package com.ralmeza.shoppingguide.ui.index.home.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.ralmeza.shoppingguide.model.GoodsNormalBean;
import com.ralmeza.shoppingguide.model.response.ResponseGoods;
import com.ralmeza.shoppingguide.net.ApiClient;
import com.ralmeza.shoppingguide.net.ApiParams;
import com.ralmeza.shoppingguide.ui.index.home.TodayNewsPageView;
import com.ralmeza.shoppingguide.util.ListScrollUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the featured goods page of home: the goods of list/today, paged like
 * TodayCategoryPresenter.
 */
public class NewsArrivalPresenterImpl implements NewsArrivalPresenter {

    private TodayNewsPageView view;
    /**
     * Created by setupAdapter, which must run before resetData or any scroll, since both use it.
     */
    private RecTodayCategoryListAdapter adapter;
    /**
     * The paging cursor: resetData starts from page 1 with no cac_id, each non-empty page
     * advances page and takes the cac_id of the answer.
     */
    private int page = 1;
    private String cacId = "";
    /**
     * Server total as text; null before the first load, so the indicator stays hidden.
     */
    private String total;

    public NewsArrivalPresenterImpl(TodayNewsPageView view) {
        this.view = view;
    }

    /**
     * Attaches an empty goods adapter (no classify header) and the scroll listener: the float
     * indicator follows the scroll, and an idle list at its end loads the next page.
     */
    @Override
    public void setupAdapter() {
        // Starts with an empty list; resetData later replaces its data with page 1.
        adapter = new RecTodayCategoryListAdapter(view.getHostActivity(), null, "精选", null, new ArrayList<GoodsNormalBean>());
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                ListScrollUtil.updateScrollState(newState, view.getLinearFloatBtnToTop(), view.getLinearFloatBtnNum());
                // With 20 items the last index is 19, so 19 + 1 == 20 starts the next request once
                // scrolling stops.
                int last = view.getLayoutManager().findLastVisibleItemPosition();
                // Status 0 (a request pending) and 2 (no more data) start no request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && last + 1 == adapter.getItemCount()
                        && adapter.getLoadStatus() != 0 && adapter.getLoadStatus() != 2) {
                    // Set to 0 before the request, so more idle events at the end start no second
                    // request until an answer sets 3, 2 or 4.
                    adapter.setLoadStatus(0);
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step, so the indicator tracks the last visible row as it
                // moves.
                loadData(view.getLayoutManager().findLastVisibleItemPosition());
            }
        });
    }

    /**
     * Loads page 1 again. A failure shows the error panel; its button refreshes home and loads
     * again.
     */
    @Override
    public void resetData() {
        // Reset before request() runs, because request() reads page and cacId when it builds its
        // parameters.
        page = 1;
        cacId = "";
        request().subscribe(new Action1<ResponseGoods>() {
            @Override
            public void call(ResponseGoods responseGoods) {
                view.getErrorReloadLayout().setVisibility(View.GONE);
                view.getSwipeLayout().setRefreshing(false);
                // Page 1 replaces whatever the list showed before.
                adapter.setData(null, responseGoods.getData());
                // Page becomes 2 and the status becomes 3, so the end-of-list check may load more.
                nextPage(responseGoods);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                view.getSwipeLayout().setRefreshing(false);
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The home refresh runs before the reload.
                        view.refresh();
                        resetData();
                    }
                });
            }
        });
    }

    /**
     * The float indicator for the last visible position (one lower: the header comes first).
     */
    @Override
    public void loadData(int position) {
        // For example, last visible position 10 is passed as 9.
        ListScrollUtil.updatePositionIndicator(position - 1, total, 10, view.getRelativeFloatBtn(),
                view.getTvFloatBtnNumCurrent(), view.getTvFloatBtnNumTotal(), view.getLinearFloatBtnNum(), view.getRecyclerView());
    }

    private void loadMore() {
        request().subscribe(new Action1<ResponseGoods>() {
            @Override
            public void call(ResponseGoods responseGoods) {
                // An empty page ends paging: status 2 stops the listener, and page and cacId stay
                // unchanged.
                if (responseGoods.getData().size() > 0) {
                    adapter.addData(responseGoods.getData());
                    nextPage(responseGoods);
                } else {
                    adapter.setLoadStatus(2); // 没有更多数据
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                // Status 4 lets the next idle scroll at the end retry the same page, because
                // nextPage did not run.
                adapter.setLoadStatus(4); // 加载失败
            }
        });
    }

    private void nextPage(ResponseGoods responseGoods) {
        // Turned into text by concatenation; loadData passes it to the indicator.
        total = responseGoods.getTotal() + "";
        page = page + 1;
        // The answer's cac_id goes back to the server with the next page request.
        cacId = responseGoods.getCac_id();
        // Status 3 after each loaded page lets the end-of-list check start another request.
        adapter.setLoadStatus(3);
    }

    /**
     * list/today at the current page and cursor, answered on the main thread.
     */
    private Observable<ResponseGoods> request() {
        // Built on each call, so the current page and cacId are sent; size is always 20.
        Map<String, String> params = new HashMap<>();
        params.put("r", ApiParams.encode("list/today"));
        params.put("page", ApiParams.encode(page + ""));
        params.put("size", ApiParams.encode("20"));
        params.put("cac_id", ApiParams.encode(cacId));
        return ApiClient.create("https://mapi.shop.example/")
                .getGoodsList(ApiParams.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
