/*
 * Gson target for the home init answer, grouping the editor-says page, logo, floating ad, hot
 * search words and home classifies under data. The nested classes are static, so Gson can build
 * them without an outer instance.
 */
package com.ralmeza.shoppingguide.model.response;

import com.ralmeza.shoppingguide.model.CommonEditorSayBean;
import com.ralmeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ralmeza.shoppingguide.model.db.Today_Classify;

import java.util.List;

/**
 * Answer of home/index-init.
 */
public class ResponseCommonData {

    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private CommonEditorSayBean editor_say;
        private String logo;
        private FloatAd float_ad;
        /**
         * Entries use Goods_Search_Hot_New, the same bean the search history stores.
         */
        private List<Goods_Search_Hot_New> hot_search;
        /**
         * Entries use Today_Classify, the same bean TodayClassifyDaoImpl writes to today_classify.
         */
        private List<Today_Classify> classify;

        public CommonEditorSayBean getEditor_say() {
            return editor_say;
        }

        public String getLogo() {
            return logo;
        }

        public FloatAd getFloat_ad() {
            return float_ad;
        }

        public List<Goods_Search_Hot_New> getHot_search() {
            return hot_search;
        }

        public List<Today_Classify> getClassify() {
            return classify;
        }
    }

    /**
     * The floating ad's picture and the url it points to.
     */
    public static class FloatAd {

        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
