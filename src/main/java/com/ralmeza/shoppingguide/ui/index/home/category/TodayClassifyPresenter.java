/*
 * Drives the home tab from the home/index-init answer. initTitle, loadClassifyList, loadHotSearch
 * and loadFloatAd each send their own request through loadIndexInit and read one part of the data
 * on the main thread. loadClassifyList stores the classifies in the static todayClassifyList; the
 * pager adapter, its tabs and the drop-down grid all derive their pages from that list, with the
 * featured page first. loadHotSearch keeps the chosen hot word, which toSearch later hands to the
 * search screen.
 */
package com.ralmeza.shoppingguide.ui.index.home.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.dao.TodayClassifyDaoImpl;
import com.ralmeza.shoppingguide.dao.contract.TodayClassifyDao;
import com.ralmeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ralmeza.shoppingguide.model.db.Today_Classify;
import com.ralmeza.shoppingguide.model.response.ResponseCommonData;
import com.ralmeza.shoppingguide.net.ApiClient;
import com.ralmeza.shoppingguide.net.ApiParams;
import com.ralmeza.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.ralmeza.shoppingguide.ui.index.home.IndexTodayCategoryFragment;
import com.ralmeza.shoppingguide.ui.index.home.IndexTodayNewsArrivalFragment;
import com.ralmeza.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.ralmeza.shoppingguide.ui.index.home.TodayNewsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the home tab: title, hot search word, classify tabs and pages, drop-down grid and
 * floating ad.
 */
public class TodayClassifyPresenter {

    /**
     * The classifies of the last load; the classify pages and the push jump read it.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    /**
     * The hot search words of the last load; never null (the super category tab reads it).
     */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private TodayNewsView view;
    /**
     * Receives the classifies on each successful classify load.
     */
    private TodayClassifyDao classifyDao = new TodayClassifyDaoImpl();
    /**
     * The hot search word whose assign is 1, shown in the title and handed to search.
     */
    private Goods_Search_Hot_New hotSearch;

    public TodayClassifyPresenter(TodayNewsView view) {
        this.view = view;
    }

    /**
     * Asks home/index-init; a failure goes to onError (null: ignored).
     */
    private void loadIndexInit(Action1<ResponseCommonData.Data> onData, final Action1<Throwable> onError) {
        Map<String, String> params = new HashMap<>();
        params.put("r", ApiParams.encode("home/index-init"));
        ApiClient.create("https://mapi.shop.example/")
                .getHomeIndexInit(ApiParams.build(params, view.getCurrentActivity()))
                .map(new Func1<ResponseCommonData, ResponseCommonData.Data>() {
                    @Override
                    public ResponseCommonData.Data call(ResponseCommonData response) {
                        return response.getData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onData, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Logged on every failure, whether or not a handler was given.
                        throwable.printStackTrace();
                        if (onError != null) {
                            onError.call(throwable);
                        }
                    }
                });
    }

    /**
     * The logo shows when the server names one (the image itself keeps its placeholder).
     */
    public void initTitle() {
        // With a null handler a failure is only logged, and the logo layout keeps its current
        // visibility.
        loadIndexInit(new Action1<ResponseCommonData.Data>() {
            @Override
            public void call(ResponseCommonData.Data data) {
                view.getTitleLogoLayout().setVisibility(TextUtils.isEmpty(data.getLogo()) ? View.GONE : View.VISIBLE);
            }
        }, null);
    }

    /**
     * Keeps the classifies (static list and today_classify), fills the pager and its tabs, then
     * makes the push jump. A failure shows the error panel, whose button loads again.
     */
    public void loadClassifyList() {
        loadIndexInit(new Action1<ResponseCommonData.Data>() {
            @Override
            public void call(ResponseCommonData.Data data) {
                view.getErrorReloadLayout().setVisibility(View.GONE);
                // A missing list becomes empty, so the pager still has the featured page and
                // getCount returns 1.
                todayClassifyList = data.getClassify() == null ? new ArrayList<Today_Classify>() : data.getClassify();
                // Called with null before the loop, and the inserts follow in the answer's order.
                classifyDao.delete(null);
                for (Today_Classify classify : todayClassifyList) {
                    classifyDao.insert(classify);
                }
                // A second load keeps the adapter and its pages; only a changed count adds or drops pages.
                if (view.getViewPager().getAdapter() == null) {
                    view.getViewPager().setAdapter(new ClassifyPagerAdapter());
                    // The tabs are linked once, together with the first adapter.
                    view.getTabLayout().setupWithViewPager(view.getViewPager());
                } else {
                    view.getViewPager().getAdapter().notifyDataSetChanged();
                }
                // Runs only after a successful load, once the pager has its pages for this answer.
                IndexTodayNewsFragment.handlePushIntent();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                view.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retries only this request; the title, hot word and float ad are not
                        // asked for again.
                        loadClassifyList();
                    }
                });
            }
        });
    }

    public void loadHotSearch() {
        loadIndexInit(new Action1<ResponseCommonData.Data>() {
            @Override
            public void call(ResponseCommonData.Data data) {
                hotSearchList = data.getHot_search() == null ? new ArrayList<Goods_Search_Hot_New>() : data.getHot_search();
                hotSearch = null;
                // There is no break: if several words have assign 1 the last wins, so assign 0, 1,
                // 1 picks the third. With none, the title text is empty.
                for (Goods_Search_Hot_New word : hotSearchList) {
                    if (word.getAssign() == 1) {
                        hotSearch = word;
                    }
                }
                view.getHotSearchDescView().setText(hotSearch == null ? "" : hotSearch.getName());
            }
        }, null);
    }

    public void loadFloatAd() {
        loadIndexInit(new Action1<ResponseCommonData.Data>() {
            @Override
            public void call(ResponseCommonData.Data data) {
                // With no float ad or an empty image the view is left as it was, so an ad already
                // shown is never hidden by a later load.
                if (data.getFloat_ad() == null || TextUtils.isEmpty(data.getFloat_ad().getImage())) {
                    return;
                }
                view.getFloatAdView().setVisibility(View.VISIBLE);
                // Closing only hides the view; the next successful load shows it again.
                view.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.getFloatAdView().setVisibility(View.GONE);
                    }
                });
            }
        }, null);
    }

    /**
     * The grid lists the page titles, so a grid position is a page index.
     */
    public void loadPopGrid() {
        // Built from the static list at call time. Before loadClassifyList answers, only the
        // featured title is listed. With 3 classifies there are 4 titles, and grid position 2 is
        // classify index 1.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < todayClassifyList.size() + 1; i++) {
            titles.add(pageTitle(i));
        }
        view.getPopGridView().setAdapter(new ArrayAdapter<>(view.getCurrentActivity(),
                android.R.layout.simple_list_item_1, titles));
    }

    public void toSearch() {
        Intent intent = new Intent(view.getCurrentActivity(), GoodsSearchProActivity.class);
        Bundle bundle = new Bundle();
        // Null when no hot word has assign 1 or loadHotSearch has not answered yet.
        bundle.putSerializable("intent_search_data_from", hotSearch);
        intent.putExtras(bundle);
        view.getCurrentActivity().startActivity(intent);
    }

    private static String pageTitle(int position) {
        // Position 0 is the featured page. Any other position is shifted down by one into
        // todayClassifyList, so 1 reads index 0.
        return position == 0 ? "精选" : todayClassifyList.get(position - 1).getName();
    }

    /**
     * Page 0 is the featured page, then one goods page per classify.
     */
    private class ClassifyPagerAdapter extends FragmentStatePagerAdapter {

        ClassifyPagerAdapter() {
            // Uses the home fragment's child fragment manager, so the pages are nested in that
            // fragment.
            super(view.getFragment().getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return IndexTodayNewsArrivalFragment.newInstance("精选", view.getFragment());
            }
            Today_Classify classify = todayClassifyList.get(position - 1);
            // The classify's name and cid are what set that page apart.
            return IndexTodayCategoryFragment.newInstance(classify.getName(), classify.getCid());
        }

        @Override
        public int getCount() {
            // One more than the classifies, for the featured page. It reads the static list, so
            // notifyDataSetChanged sees a new count after a reload.
            return todayClassifyList.size() + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitle(position);
        }
    }
}
