/*
 * Gson target for nine/index, which has no status field. data holds the navigation entries and the
 * classifies, and each classify carries its own goods list, which fits one page of
 * GoodsGridPagerAdapter.
 */
package com.ralmeza.shoppingguide.model.response;

import com.ralmeza.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * Answer of nine/index: the navigation entries and the classifies with their goods at most 9.9.
 */
public class ResponseNineIndex {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<Navigation> navigation;
        private List<Classify> classify;

        public List<Navigation> getNavigation() {
            return navigation;
        }

        public List<Classify> getClassify() {
            return classify;
        }
    }

    /** A navigation entry: its name and where a tap jumps (IntentUtil.jump). */
    public static class Navigation {

        private String name;
        /**
         * Selects the kind of jump, read together with jump_value.
         */
        private int jump_type;
        /**
         * The target of the jump, read according to jump_type.
         */
        private String jump_value;

        public String getName() {
            return name;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getJump_value() {
            return jump_value;
        }
    }

    public static class Classify {

        /**
         * The classify name, which can serve as a page title.
         */
        private String name;
        private List<GoodsNormalBean> goods;

        public String getName() {
            return name;
        }

        public List<GoodsNormalBean> getGoods() {
            return goods;
        }
    }
}
