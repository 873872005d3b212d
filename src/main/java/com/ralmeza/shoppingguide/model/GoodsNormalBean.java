/*
 * Read-only goods record filled by Gson from list answers. price and coupon_value stay strings and
 * are shown exactly as sent.
 */
package com.ralmeza.shoppingguide.model;

import java.io.Serializable;

/**
 * One goods of a list answer (list/cid, list/today, ddq/index, nine/index).
 */
public class GoodsNormalBean implements Serializable {

    private String id;
    private String title;
    private String image;
    private String price;
    private String coupon_value;
    /**
     * A missing value in the answer leaves 0.
     */
    private int sell_num;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public int getSell_num() {
        return sell_num;
    }
}
