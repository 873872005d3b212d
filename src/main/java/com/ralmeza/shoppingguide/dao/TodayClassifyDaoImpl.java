/*
 * Stores home classifies in today_classify through DbHelper.getInstance, so DbHelper.init must
 * have run. query maps id, cid and name of each row to a Today_Classify. insert writes cid and
 * name and leaves id to the table. where and orderBy go to SQLite unchanged.
 */
package com.ralmeza.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.ralmeza.shoppingguide.dao.contract.TodayClassifyDao;
import com.ralmeza.shoppingguide.model.db.Today_Classify;

import java.util.ArrayList;
import java.util.List;

/**
 * today_classify on the app's database.
 */
public class TodayClassifyDaoImpl implements TodayClassifyDao {

    private static final String TABLE = "today_classify";

    @Override
    public List<Today_Classify> query(String where, String orderBy) {
        List<Today_Classify> list = new ArrayList<>();
        Cursor cursor = DbHelper.getInstance().getReadableDatabase()
                .query(TABLE, null, where, null, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                Today_Classify classify = new Today_Classify();
                classify.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                classify.setCid(cursor.getInt(cursor.getColumnIndexOrThrow("cid")));
                classify.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                list.add(classify);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public void insert(Today_Classify classify) {
        ContentValues values = new ContentValues();
        // The bean's id is not written, so a classify read from the server gets a new table id.
        values.put("cid", classify.getCid());
        values.put("name", classify.getName());
        DbHelper.getInstance().getWritableDatabase().insert(TABLE, null, values);
    }

    @Override
    public void delete(String where) {
        // A null where clears the whole table.
        DbHelper.getInstance().getWritableDatabase().delete(TABLE, where, null);
    }
}
