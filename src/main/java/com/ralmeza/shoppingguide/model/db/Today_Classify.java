/*
 * Classify bean filled by Gson from home/index-init and by TodayClassifyDaoImpl from the table;
 * the grid pager also builds one just to carry a header name.
 */
package com.ralmeza.shoppingguide.model.db;

/**
 * A row of today_classify: one classify of the home tabs.
 */
public class Today_Classify {

    /**
     * The table row id, or 0 on beans that were not read from the table.
     */
    private int id;
    private int cid;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
