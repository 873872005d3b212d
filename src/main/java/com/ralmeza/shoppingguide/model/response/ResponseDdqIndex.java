/*
 * Gson target for the limited-time sale index. data is a list of Slot, each carrying its own goods
 * list in the common goods bean, so one slot can fill one page of GoodsGridPagerAdapter.
 */
package com.ralmeza.shoppingguide.model.response;

import com.ralmeza.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * Answer of ddq/index: the day's time slots of the limited-time sale.
 */
public class ResponseDdqIndex {

    private int status;
    private List<Slot> data;

    public int getStatus() {
        return status;
    }

    public List<Slot> getData() {
        return data;
    }

    /**
     * One slot: its start time, its state (0 ended, 1 on sale now, 2 coming) and its goods.
     */
    public static class Slot {

        private String time;
        private int state;
        /**
         * Uses GoodsNormalBean, so a tap can fill an IntentGoodsDetailBean the same way as in any
         * other list.
         */
        private List<GoodsNormalBean> goods;

        public String getTime() {
            return time;
        }

        public int getState() {
            return state;
        }

        public List<GoodsNormalBean> getGoods() {
            return goods;
        }
    }
}
