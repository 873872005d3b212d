/*
 * Holds static (WebView, JSONObject) methods that JSBridge reaches once this class is registered
 * under a bridge name. openGoodsDetail copies page JSON into a goods detail bean and starts the
 * detail screen.
 */
package com.ralmeza.shoppingguide.util.jsbridge.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.ralmeza.shoppingguide.model.IntentGoodsDetailBean;
import com.ralmeza.shoppingguide.util.intent.IntentUtil;

import org.json.JSONObject;

/**
 * Native methods that web pages reach through the JS bridge.
 */
public class BridgeWebNative {

    public static void openGoodsDetail(WebView view, JSONObject params) {
        IntentGoodsDetailBean bean = new IntentGoodsDetailBean();
        // optString and optInt give "" and 0 for absent keys, so partial JSON still opens a detail
        // screen.
        bean.setId(params.optString("id"));
        bean.setGoodsName(params.optString("title"));
        bean.setImage(params.optString("image"));
        bean.setPrice(params.optString("price"));
        bean.setCoupon_value(params.optString("coupon_value"));
        bean.setSell_num(params.optInt("sell_num"));
        // The cast needs a web view created with an Activity context. Otherwise the exception
        // reaches JSBridge.call and comes back to the page as text.
        IntentUtil.startGoodsDetail((Activity) view.getContext(), bean);
    }
}
