/*
 * Contract implemented by TodayClassifyDaoImpl; it has no update, so a classify is changed by
 * deleting and then inserting it.
 */
package com.ralmeza.shoppingguide.dao.contract;

import com.ralmeza.shoppingguide.model.db.Today_Classify;

import java.util.List;

/**
 * Rows of today_classify. where is an SQL selection (null for all rows).
 */
public interface TodayClassifyDao {

    List<Today_Classify> query(String where, String orderBy);

    void insert(Today_Classify classify);

    void delete(String where);
}
