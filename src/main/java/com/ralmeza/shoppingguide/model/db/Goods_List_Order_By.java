/*
 * Row bean of goods_list_order_by. It is filled by GoodsListOrderByDaoImpl.query, and its insert
 * writes only goodsList and listOrderBy.
 */
package com.ralmeza.shoppingguide.model.db;

/**
 * A row of goods_list_order_by: the sort kept for one goods list.
 */
public class Goods_List_Order_By {

    /**
     * Set from the table's autoincrement id on read and ignored on insert.
     */
    private int id;
    private String goodsList;
    private String listOrderBy;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(String goodsList) {
        this.goodsList = goodsList;
    }

    public String getListOrderBy() {
        return listOrderBy;
    }

    public void setListOrderBy(String listOrderBy) {
        this.listOrderBy = listOrderBy;
    }
}
