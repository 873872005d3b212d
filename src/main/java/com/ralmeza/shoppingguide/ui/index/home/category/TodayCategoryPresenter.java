/*
 * Drives one category tab of the home goods list. It reads the tab's saved sort order from the
 * local database, fetches the first page of goods from the API on a background thread, and fills a
 * RecyclerView adapter. The adapter is created on the first non-empty response and reused after
 * that. Paging state lives in page and cacId: loadData resets them and each non-empty loadMoreData
 * advances them, so a more-load only makes sense after a first load. Scroll callbacks from
 * setScrollListener start loadMoreData at the end of the list, switch pull-to-refresh by where a
 * cut-line view sits, and update the floating position indicator. Choosing a sort writes it to the
 * database and reloads from page 1.
 */
package com.ralmeza.shoppingguide.ui.index.home.category;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralmeza.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.ralmeza.shoppingguide.dao.GoodsListOrderByDaoImpl;
import com.ralmeza.shoppingguide.dao.TodayClassifyDaoImpl;
import com.ralmeza.shoppingguide.dao.contract.GoodsListOrderByDao;
import com.ralmeza.shoppingguide.dao.contract.TodayClassifyDao;
import com.ralmeza.shoppingguide.model.GoodsNormalBean;
import com.ralmeza.shoppingguide.model.IntentGoodsDetailBean;
import com.ralmeza.shoppingguide.model.db.Goods_List_Order_By;
import com.ralmeza.shoppingguide.model.db.Today_Classify;
import com.ralmeza.shoppingguide.model.response.ResponseGoods;
import com.ralmeza.shoppingguide.net.ApiClient;
import com.ralmeza.shoppingguide.net.ApiParams;
import com.ralmeza.shoppingguide.ui.index.home.GoodsListView;
import com.ralmeza.shoppingguide.ui.widget.GoodsListOrderByView;
import com.ralmeza.shoppingguide.util.common.DensityUtil;
import com.ralmeza.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 分类
 */

public class TodayCategoryPresenter implements CategoryPresenter {

    /**
     * The host screen. It supplies every view, and its page tag is the key for both the saved sort
     * row ("cid_" plus tag) and the category request.
     */
    private GoodsListView view;

    private TodayClassifyDao classifyDao;
    private GoodsListOrderByDao goodsDao;

    private Context context;
    private Activity activity;

    /**
     * Next page to request. loadData resets it to 1 and sets it to 2 once a first page arrives;
     * each non-empty more-load adds one.
     */
    private int page = 1;
    /**
     * Token the server returns with each page and that is sent back as cac_id on the next
     * more-load. Every full load clears it.
     */
    private String cacId = "";
    /**
     * Total count from the last response, kept as text. onPageSelected hands it to the indicator,
     * and loadMoreData parses it when a page comes back empty.
     */
    private String total;
    /**
     * Sort sent to the server. loadData overwrites it from the saved row, or with an empty string
     * when the tab has no row.
     */
    private String orderBy = "average";
    /**
     * Last visible adapter position, refreshed on every scroll and idle event. When a more-load
     * returns nothing it is compared with total.
     */
    private int lastVisiblePosition;

    private List<Today_Classify> classifyList;
    /**
     * First classify row for this category, passed to the adapter with the goods. On the refill
     * path it keeps its earlier value if the query finds nothing.
     */
    private Today_Classify classify;
    /**
     * Holds only the most recent page received, not the whole list. The adapter holds the rows on
     * screen.
     */
    private List<GoodsNormalBean> goodsList = new ArrayList<>();

    /**
     * Null until the first non-empty response. Its null state is what separates a first load from
     * a refresh or re-sort, both here and in the error callback.
     */
    private RecTodayCategoryListAdapter adapter;
    /**
     * The one scroll listener on the list; setScrollListener replaces it on every load.
     */
    private RecyclerView.OnScrollListener scrollListener;

    public TodayCategoryPresenter(GoodsListView view) {
        this.view = view;
        // getHostActivity must return an activity at this point, because the application context
        // is read from it immediately.
        activity = view.getHostActivity();
        context = activity.getApplicationContext();
        classifyDao = new TodayClassifyDaoImpl();
        goodsDao = new GoodsListOrderByDaoImpl();
    }

    /**
     * 排序变化
     *
     * @param orderBy
     */
    private void saveOrderBy(String orderBy) {
        LogUtil.debug("TodayCategoryFgPresenter_onOrderSelectedChange--orderBy-->" + orderBy);
        // Uses the same "cid_" plus page tag key that loadData queries and resetOrder recreates,
        // so the new order is what the next load reads.
        String where = "goods_list='cid_" + view.getPageTag() + "'";
        ContentValues values = new ContentValues();
        values.put("list_order_by", orderBy);
        goodsDao.update(values, where);

        // Jumps back to the top so the reloaded first page starts from its first row.
        view.getRecyclerView().scrollToPosition(0);
    }

    private void showLoading() {
        view.getLoadingLayout().setVisibility(View.VISIBLE);
    }

    /**
     * getLoadingLayout is checked for null here. showLoading assumes it is present.
     */
    private void hideLoading() {
        if (view.getLoadingLayout() != null)
            view.getLoadingLayout().setVisibility(View.GONE);
    }

    @Override
    public void setupOrderView() {
        // Marks "average" as selected before any saved order is read. loadData then replaces the
        // selection with the stored value.
        view.getOrderByView().setSelectedOrder(true, "average");
        view.getOrderByView().setOnOrderSelectedListener(new GoodsListOrderByView.OnOrderSelectedListener() {
            @Override
            public void onOrderSelected(String orderBy) {
                // The order is saved before reloading because loadData reads it back from the
                // database rather than from this argument.
                saveOrderBy(orderBy);
                loadData(70003);
            }
        });
    }

    @Override
    public void loadData(int loadType) {
        // Only load type 70001 hides the loading layout. Every other value shows it, including
        // 70003 from a sort change and 70002 from the error button.
        if (loadType != 70001) {
            showLoading();
        } else {
            hideLoading();
        }
        Goods_List_Order_By goodsListOrderBy = new Goods_List_Order_By();
        // Takes the first saved row for this tab, ordered by id. A row with a null order keeps the
        // current orderBy, and no row at all sends an empty sort.
        List<Goods_List_Order_By> list =
                goodsDao.query("goods_list='cid_" + view.getPageTag() + "'", "id");
        if (list.size() > 0) {
            goodsListOrderBy = list.get(0);
            if (goodsListOrderBy.getListOrderBy() != null) {
                orderBy = goodsListOrderBy.getListOrderBy();
            }
        } else {
            orderBy = "";
        }
        LogUtil.debug("TodayCategoryFgPresenter_setData--Find-->" + goodsListOrderBy.getListOrderBy());
        // Syncs the sort widget with the order actually being requested.
        view.getOrderByView().setSelectedOrder(true, orderBy);

        // A full load always starts over from page 1 with no cac_id, discarding any more-load
        // progress.
        page = 1;
        cacId = "";
        Map<String, String> params = new HashMap<>();
        params.put("r", ApiParams.encode("list/cid"));
        params.put("page", ApiParams.encode(page + ""));
        params.put("cid", ApiParams.encode(view.getPageTag() + ""));
        params.put("size", ApiParams.encode("20"));
        params.put("sort", ApiParams.encode(orderBy));
        // The request runs on the io scheduler and the results arrive on the main thread, which is
        // why both callbacks can touch views directly.
        ApiClient.create("https://mapi.shop.example/")
                .getGoodsList(ApiParams.build(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods responseGoods) {
                        if (responseGoods != null) {
                            // A null response does nothing. An empty data list only stops the
                            // refresh spinner, leaving the adapter, loading layout and paging
                            // state as they were.
                            if (responseGoods.getData().size() > 0) {
                                hideLoading();
                                goodsList = responseGoods.getData();
                                total = responseGoods.getTotal() + "";
                                // An existing adapter is refilled in place. This is the path for
                                // refresh and re-sort.
                                if (adapter != null) {
                                    view.getErrorReloadLayout().setVisibility(View.GONE);// 隐藏错误提醒
                                    classifyList = classifyDao.query("cid=" + view.getPageTag(), "id");
                                    // Unlike the first-load branch, no empty object is made here,
                                    // so classify keeps its previous value when the query is
                                    // empty.
                                    if (classifyList.size() > 0) {
                                        classify = classifyList.get(0);
                                    }
                                    adapter.setData(classify, goodsList);
                                    // Page 1 is now shown, so the next more-load asks for page 2
                                    // with the server's cac_id.
                                    page = 2;
                                    cacId = responseGoods.getCac_id();
                                    adapter.setLoadStatus(3);
                                    view.getSwipeLayout().setRefreshing(false);
                                    // Reinstalled after every load. setScrollListener removes the
                                    // previous listener first, so callbacks do not pile up.
                                    setScrollListener();
                                } else {
                                    view.getErrorReloadLayout().setVisibility(View.GONE);// 隐藏错误提醒
                                    // 初始化适配器
                                    classifyList = classifyDao.query("cid=" + view.getPageTag(), "id");
                                    if (classifyList.size() > 0) {
                                        classify = classifyList.get(0);
                                    } else {
                                        // An empty classify object is used when the database has
                                        // no row, so the new adapter never receives null here.
                                        classify = new Today_Classify();
                                    }
                                    // The presenter itself is passed to the adapter along with the
                                    // page tag, the header model and the first page of goods.
                                    adapter = new RecTodayCategoryListAdapter(activity, TodayCategoryPresenter.this, view.getPageTag(), classify, goodsList);
                                    //列表点击事件
                                    adapter.setOnItemClickListener(new RecTodayCategoryListAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            IntentGoodsDetailBean intentGoodsDetailBean = new IntentGoodsDetailBean();
                                            // Every field is read through adapter.getItem at the
                                            // clicked position, so the detail screen reflects the
                                            // adapter's current rows, which include appended
                                            // pages.
                                            intentGoodsDetailBean.setId(adapter.getItem(position).getId());// 商品Id
                                            intentGoodsDetailBean.setImage(adapter.getItem(position).getImage());// 图片Path
                                            intentGoodsDetailBean.setFromType(20009);
                                            intentGoodsDetailBean.setGoodsName(adapter.getItem(position).getTitle());// 商品名称
                                            intentGoodsDetailBean.setPrice(adapter.getItem(position).getPrice());// 商品现价
                                            intentGoodsDetailBean.setCoupon_value(adapter.getItem(position).getCoupon_value());
                                            intentGoodsDetailBean.setSell_num(adapter.getItem(position).getSell_num());
                                            com.ralmeza.shoppingguide.util.intent.IntentUtil.startGoodsDetail(activity, intentGoodsDetailBean);
                                        }
                                    });
                                    // Attaching the adapter is what makes the list visible for the
                                    // first time. Later loads only call setData on it.
                                    view.getRecyclerView().setAdapter(adapter);
                                    page = 2;
                                    cacId = responseGoods.getCac_id();
                                    view.getSwipeLayout().setRefreshing(false);
                                    adapter.setLoadStatus(3);
                                    setScrollListener();
                                }
                            } else {
                                view.getSwipeLayout().setRefreshing(false);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        hideLoading();
                        // If an adapter already shows goods, a failed reload only stops the
                        // spinner and resets the status. Without one, the error layout with its
                        // reload button appears.
                        if (adapter != null) {
                            view.getSwipeLayout().setRefreshing(false);
                            adapter.setLoadStatus(3);
                        } else {
                            showErrorView();
                            view.getSwipeLayout().setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 重置 排序
     */
    @Override
    public void resetOrder() {
        Goods_List_Order_By goodsListOrderBy = new Goods_List_Order_By();
        goodsListOrderBy.setGoodsList("cid_" + view.getPageTag());
        goodsListOrderBy.setListOrderBy("average");
        // Deleting before inserting leaves exactly one fresh row for this tab key, set to
        // "average", which the next loadData will read.
        goodsDao.delete("goods_list='cid_" + view.getPageTag() + "'");
        goodsDao.insert(goodsListOrderBy);
    }

    @Override
    public void onPageSelected(int lastVisiblePosition) {
        // The helper receives the last visible position less one, the total text, the value 10,
        // and the floating button views it updates.
        com.ralmeza.shoppingguide.util.ListScrollUtil.updatePositionIndicator(
                lastVisiblePosition - 1,
                total, 10,
                view.getRelativeFloatBtn(),
                view.getTvFloatBtnNumCurrent(),
                view.getTvFloatBtnNumTotal(),
                view.getLinearFloatBtnNum(),
                view.getRecyclerView());
    }

    public void showErrorView() {
        // Each call replaces the reload button's listener. A tap reloads with type 70002, which
        // shows the loading layout again.
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
    }

    public void trackPosition(int scrollState) {
        // Passes the raw scroll state and the two floating layouts to the shared helper.
        com.ralmeza.shoppingguide.util.ListScrollUtil.updateScrollState(
                scrollState,
                view.getLinearFloatBtnToTop(),
                view.getLinearFloatBtnNum());
    }

    /**
     * 加载更多
     */
    public void loadMoreData() {
        // Sends the same request as loadData plus the current page and the cac_id from the
        // previous response. It never touches the loading layout or the refresh spinner.
        LogUtil.debug("TodayCategoryFgPresenter_loadMoreData--goodsListOrderBy-->" + orderBy);
        Map<String, String> params = new HashMap<>();
        params.put("r", ApiParams.encode("list/cid"));
        params.put("page", ApiParams.encode(page + ""));
        params.put("cid", ApiParams.encode(view.getPageTag() + ""));
        params.put("size", ApiParams.encode("20"));
        params.put("sort", ApiParams.encode(orderBy));
        params.put("cac_id", ApiParams.encode(cacId));
        ApiClient.create("https://mapi.shop.example/")
                .getGoodsList(ApiParams.build(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods responseGoods) {
                        if (responseGoods != null) {
                            if (responseGoods.getData().size() > 0) {
                                total = responseGoods.getTotal() + "";
                                // A non-empty page is appended, not swapped in. page and cacId
                                // advance only here, so an empty or failed load leaves the next
                                // request on the same page.
                                adapter.setLoadStatus(3);
                                goodsList = responseGoods.getData();
                                adapter.addData(goodsList);
                                page = page + 1;
                                cacId = responseGoods.getCac_id();
                            } else {
                                // Status 2 marks no more data once the last visible position has
                                // reached total. Below that, status 11 is set.
                                if (lastVisiblePosition < Integer.parseInt(total))
                                    adapter.setLoadStatus(11);
                                else
                                    adapter.setLoadStatus(2); // 没有更多数据
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.debug("TodayCategoryFgPresenter_loadMoreData_call--HTTP_ERROR-->异常");
                        throwable.printStackTrace();
                        // page and cacId stay unchanged, so the next attempt at the bottom asks
                        // for the same page again.
                        adapter.setLoadStatus(4); //加载失败
                    }
                });
    }

    /**
     * 滚动监听
     */
    public void setScrollListener() {
        // 监听 加载更多
        view.getRecyclerView().removeOnScrollListener(scrollListener);
        // A new listener object is built on each call, and the field is kept so the next call can
        // remove exactly this one.
        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                trackPosition(newState);

                View viewCutLine = view.getCutLineView();
                // -100 is the value used when there is no cut-line view. It falls in the top <= 30
                // branch, so refresh is turned off.
                int top = -100;
                if (viewCutLine != null) {
                    int[] location = new int[2];
                    viewCutLine.getLocationOnScreen(location);
                    int y = location[1];  //获取在整个屏幕内的绝对坐标
                    top = DensityUtil.pxToDp(context, y);
                }

                // The cut line's screen y is converted to dp. At 30 dp or less refresh is
                // disabled, at 60 dp or more it is enabled, and in between the previous setting
                // stays.
                if (top <= 30) {
                    view.getSwipeLayout().setRefreshEnabled(false);
                    view.getSwipeLayout().setRefreshing(false);
                }
                if (top >= 60) {
                    view.getSwipeLayout().setRefreshEnabled(true);
                    view.getSwipeLayout().setRefreshing(false);
                }
                LogUtil.debug("TodayCategoryFgPresenter_scrollRecycleView_onScrollStateChanged--top-->" + top);

                // 1.底部自动加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Bottom detection runs only when scrolling comes to rest, not on every scroll
                    // frame.
                    lastVisiblePosition = view.getLayoutManager().findLastVisibleItemPosition();
                    // 列表中只有一个页眉项目
                    if (view.getLayoutManager().getItemCount() == 1) {
                        // An item count of exactly 1 means only the header is present. Status 2 is
                        // set and no more-load starts.
                        adapter.setLoadStatus(2); //没有数据
                        return;
                    } else if (lastVisiblePosition + 1 == view.getLayoutManager().getItemCount()) {
                        LogUtil.debug("TodayCategoryFgPresenter_onScrollStateChanged-getLoadStatus--->" + adapter.getLoadStatus());
                        // Statuses 0 and 2 block a new request. Status 0 is set just below, right
                        // before the request, so another idle event at the bottom cannot start a
                        // second load while one is pending.
                        if (adapter.getLoadStatus() == 0 || adapter.getLoadStatus() == 2) {
                            return;
                        }
                        adapter.setLoadStatus(1); //正在加载中
                        adapter.setLoadStatus(0); //等待加载中
                        loadMoreData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on every scroll so the indicator and the comparison in loadMoreData
                // use the current position.
                lastVisiblePosition = view.getLayoutManager().findLastVisibleItemPosition();
                onPageSelected(lastVisiblePosition);

                //滚动上下找到可视view,获取 contentDescription ，调整排序view是否显示
                View childAt = recyclerView.findChildViewUnder(view.getOrderByView().getMeasuredWidth() / 2.0F, 1.0F);
                if (childAt != null) {
                    // The child's content description is parsed as its adapter position. Position
                    // 1 or higher shows the sort bar; position 0 hides it.
                    int adapterPosition = Integer.parseInt(childAt.getContentDescription().toString());
                    LogUtil.info("TodayCategoryFgPresenter---onScrolled--->" + adapterPosition);

                    if (adapterPosition >= 1) {
                        view.getOrderByView().setVisibility(View.VISIBLE);
                    } else {
                        view.getOrderByView().setVisibility(View.GONE);
                    }
                }
            }
        };
        view.getRecyclerView().addOnScrollListener(scrollListener);
    }

}
