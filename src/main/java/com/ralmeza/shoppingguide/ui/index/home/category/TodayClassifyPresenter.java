package com.ralmeza.shoppingguide.ui.index.home.category;

import com.ralmeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ralmeza.shoppingguide.model.db.Today_Classify;
import com.ralmeza.shoppingguide.ui.index.home.TodayNewsView;

import java.util.ArrayList;
import java.util.List;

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

    public TodayClassifyPresenter(TodayNewsView view) {
        this.view = view;
    }

    public void initTitle() {
    }

    public void loadClassifyList() {
    }

    public void loadHotSearch() {
    }

    public void loadFloatAd() {
    }

    public void loadPopGrid() {
    }

    public void toSearch() {
    }
}
