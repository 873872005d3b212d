/*
 * Serializable carrier of goods fields for the detail page. GoodsGridPagerAdapter fills id, image,
 * goodsName, price, coupon_value and sell_num from a GoodsNormalBean.
 */
package com.ralmeza.shoppingguide.model;

import java.io.Serializable;

/**
 * What a goods detail page is opened with.
 */
public class IntentGoodsDetailBean implements Serializable {

    private String id;
    private String image;
    /**
     * Stays 0 unless setFromType is called; the grid pager never calls it.
     */
    private int fromType;
    /**
     * Holds the goods title, copied from GoodsNormalBean.getTitle.
     */
    private String goodsName;
    /**
     * Kept as the string the list answer sent.
     */
    private String price;
    private String coupon_value;
    private int sell_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public int getSell_num() {
        return sell_num;
    }

    public void setSell_num(int sell_num) {
        this.sell_num = sell_num;
    }
}
