/*
 * Contract implemented by SearchHistoryDaoImpl, whose queryAll fills only id and name.
 */
package com.ralmeza.shoppingguide.dao.contract;

import com.ralmeza.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.List;

/**
 * Rows of goods_search_history: the searched words, newest first, each word once.
 */
public interface SearchHistoryDao {

    List<Goods_Search_Hot_New> queryAll();

    /** Stores the word as the newest row; an older row of the same word goes. */
    void insert(Goods_Search_Hot_New hot);

    /**
     * Removes every stored word.
     */
    void deleteAll();
}
