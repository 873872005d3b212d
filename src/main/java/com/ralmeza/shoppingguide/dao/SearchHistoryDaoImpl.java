/*
 * Keeps searched words in goods_search_history. insert first deletes any row with the same name
 * and then inserts a new one, so each word is stored once. Because of AUTOINCREMENT the new row
 * gets the highest id, which puts it first in queryAll's id DESC order. queryAll fills only id and
 * name.
 */
package com.ralmeza.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralmeza.shoppingguide.dao.contract.SearchHistoryDao;
import com.ralmeza.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

/**
 * goods_search_history on the app's database.
 */
public class SearchHistoryDaoImpl implements SearchHistoryDao {

    private static final String TABLE = "goods_search_history";

    @Override
    public List<Goods_Search_Hot_New> queryAll() {
        List<Goods_Search_Hot_New> list = new ArrayList<>();
        Cursor cursor = DbHelper.getInstance().getReadableDatabase()
                .query(TABLE, null, null, null, null, null, "id DESC");
        try {
            while (cursor.moveToNext()) {
                Goods_Search_Hot_New hot = new Goods_Search_Hot_New();
                hot.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                hot.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                list.add(hot);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public void insert(Goods_Search_Hot_New hot) {
        SQLiteDatabase db = DbHelper.getInstance().getWritableDatabase();
        // The word is bound as a selection argument and is never parsed as SQL text.
        db.delete(TABLE, "name=?", new String[]{hot.getName()});
        ContentValues values = new ContentValues();
        values.put("name", hot.getName());
        // type and assign are not written, so those columns stay NULL.
        values.put("describe", hot.getDescribe());
        values.put("act", hot.getAct());
        db.insert(TABLE, null, values);
    }

    @Override
    public void deleteAll() {
        // Empties the table; AUTOINCREMENT keeps later ids above all earlier ones, so the
        // newest-first order still holds.
        DbHelper.getInstance().getWritableDatabase().delete(TABLE, null, null);
    }
}
