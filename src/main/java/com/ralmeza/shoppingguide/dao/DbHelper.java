/*
 * One process-wide SQLiteOpenHelper for shopping_guide.db at schema version 1. init must run
 * before getInstance, which returns null until then. The DAO classes reach the database only
 * through getInstance.
 */
package com.ralmeza.shoppingguide.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database: home classifies, the sort kept per goods list and the search history.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Compared by identity in init to decide whether the helper must be rebuilt.
     */
    private static Context appContext;
    private static DbHelper instance;

    /**
     * Private, so helpers are created only through init.
     */
    private DbHelper(Context context) {
        super(context, "shopping_guide.db", null, 1);
    }

    /** Keeps the application context; a new one (a new app start) gets a new helper. */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        // Calling init again with the same application context keeps the current helper; a
        // different context object replaces it.
        if (instance == null || appContext != app) {
            appContext = app;
            instance = new DbHelper(app);
        }
    }

    public static synchronized DbHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every table's id is AUTOINCREMENT, so new ids always rise and deleted ids are not
        // reused.
        db.execSQL("CREATE TABLE today_classify (id INTEGER PRIMARY KEY AUTOINCREMENT, cid INTEGER, name TEXT)");
        db.execSQL("CREATE TABLE goods_list_order_by (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " goods_list TEXT, list_order_by TEXT)");
        db.execSQL("CREATE TABLE goods_search_history (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " describe TEXT, type INTEGER, act INTEGER, assign INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
