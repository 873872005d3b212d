/*
 * Implements GoodsListOrderByDao on the helper from DbHelper.getInstance, so DbHelper.init must
 * have run first. query maps each row to a Goods_List_Order_By. insert writes only the two text
 * columns and leaves id to the table. where and orderBy go to SQLite as they are, with no
 * selection arguments.
 */
package com.ralmeza.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralmeza.shoppingguide.dao.contract.GoodsListOrderByDao;
import com.ralmeza.shoppingguide.model.db.Goods_List_Order_By;

import java.util.ArrayList;
import java.util.List;

/**
 * goods_list_order_by on the app's database.
 */
public class GoodsListOrderByDaoImpl implements GoodsListOrderByDao {

    private static final String TABLE = "goods_list_order_by";

    @Override
    public List<Goods_List_Order_By> query(String where, String orderBy) {
        List<Goods_List_Order_By> list = new ArrayList<>();
        // A null where reads all rows, and a null orderBy leaves the order to SQLite.
        Cursor cursor = DbHelper.getInstance().getReadableDatabase()
                .query(TABLE, null, where, null, null, null, orderBy);
        // The finally block closes the cursor even if a column lookup throws.
        try {
            while (cursor.moveToNext()) {
                Goods_List_Order_By row = new Goods_List_Order_By();
                // getColumnIndexOrThrow throws IllegalArgumentException if the column is missing.
                row.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                row.setGoodsList(cursor.getString(cursor.getColumnIndexOrThrow("goods_list")));
                row.setListOrderBy(cursor.getString(cursor.getColumnIndexOrThrow("list_order_by")));
                list.add(row);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public void insert(Goods_List_Order_By orderBy) {
        ContentValues values = new ContentValues();
        values.put("goods_list", orderBy.getGoodsList());
        values.put("list_order_by", orderBy.getListOrderBy());
        // The bean's id is not written; the new row id is returned by insert and discarded here.
        DbHelper.getInstance().getWritableDatabase().insert(TABLE, null, values);
    }

    @Override
    public void update(ContentValues values, String where) {
        // The keys of values must be column names of goods_list_order_by.
        DbHelper.getInstance().getWritableDatabase().update(TABLE, values, where, null);
    }

    @Override
    public void delete(String where) {
        // A null where deletes every row.
        DbHelper.getInstance().getWritableDatabase().delete(TABLE, where, null);
    }
}
