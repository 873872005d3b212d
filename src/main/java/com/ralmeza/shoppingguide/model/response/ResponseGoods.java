/*
 * Gson target for one page of a goods list, with its status and total.
 */
package com.ralmeza.shoppingguide.model.response;

import com.ralmeza.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * Answer of a goods list (list/cid, list/today): one page and the cursor of the next.
 */
public class ResponseGoods {

    private int status;
    /**
     * The total count as the server sends it; it is not checked against the size of data.
     */
    private int total;
    private String cac_id;
    private List<GoodsNormalBean> data;

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public String getCac_id() {
        return cac_id;
    }

    public List<GoodsNormalBean> getData() {
        return data;
    }
}
