/*
 * Serves both as an entry of hot_search in the home/index-init answer and as a search history row.
 * The history DAO stores name, describe and act, and reads back only id and name.
 */
package com.ralmeza.shoppingguide.model.db;

import java.io.Serializable;

/**
 * A hot search word, and a row of goods_search_history.
 */
public class Goods_Search_Hot_New implements Serializable {

    /**
     * For history rows a higher id means a newer search, which drives queryAll's order.
     */
    private int id;
    private String name;
    private String describe;
    /**
     * SearchHistoryDaoImpl never writes this to the table.
     */
    private int type;
    private int act;
    private int assign;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public int getAssign() {
        return assign;
    }

    public void setAssign(int assign) {
        this.assign = assign;
    }
}
