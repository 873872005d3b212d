/*
 * Contract for the stored sort of each goods list, implemented by GoodsListOrderByDaoImpl. update
 * takes ContentValues keyed by column name.
 */
package com.ralmeza.shoppingguide.dao.contract;

import android.content.ContentValues;

import com.ralmeza.shoppingguide.model.db.Goods_List_Order_By;

import java.util.List;

/**
 * Rows of goods_list_order_by. where is an SQL selection (null for all rows).
 */
public interface GoodsListOrderByDao {

    /**
     * orderBy is an ORDER BY clause without the keyword, or null for none.
     */
    List<Goods_List_Order_By> query(String where, String orderBy);

    void insert(Goods_List_Order_By orderBy);

    void update(ContentValues values, String where);

    void delete(String where);
}
