/*
 * Builds ACTION_VIEW intents for pages on the host returned by ApiClient.resolve, or for any URL,
 * and starts them through one guarded start method. Every path goes through viewIntent, which adds
 * the new-task flag when the context is not an Activity. It then goes through start, which logs
 * instead of throwing when no app can handle the link.
 */
package com.ralmeza.shoppingguide.util.intent;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralmeza.shoppingguide.model.IntentGoodsDetailBean;
import com.ralmeza.shoppingguide.net.ApiClient;
import com.ralmeza.shoppingguide.net.ApiParams;
import com.ralmeza.shoppingguide.util.common.LogUtil;

/**
 * Opens outward pages: an ACTION_VIEW intent for a page of the API host, or for any URL.
 */
public class IntentUtil {

    private static String host() {
        return ApiClient.resolve("https://mapi.shop.example/");
    }

    public static void startGoodsDetail(Activity activity, IntentGoodsDetailBean bean) {
        // The goods detail intent also carries the bean as an extra under "intent_goods_detail".
        Intent intent = viewIntent(activity, host() + "?r=page/detail&id=" + ApiParams.encode(bean.getId()));
        intent.putExtra("intent_goods_detail", bean);
        start(activity, intent);
    }

    public static void startSearchResult(Context context, String keyword) {
        openUrl(context, host() + "?r=page/search&kw=" + ApiParams.encode(keyword));
    }

    public static void startPersonalPage(Context context, int type) {
        openUrl(context, host() + "?r=page/personal&type=" + type);
    }

    public static void startOrderPage(Context context, int type) {
        openUrl(context, host() + "?r=page/order&type=" + type);
    }

    public static void openUrl(Context context, String url) {
        start(context, viewIntent(context, url));
    }

    /** jumpType 1: jumpValue is a search keyword; 2: it is a URL. */
    public static void jump(Context context, int jumpType, String jumpValue) {
        // Any other jumpType is ignored and nothing opens.
        if (jumpType == 1) {
            startSearchResult(context, jumpValue);
        } else if (jumpType == 2) {
            openUrl(context, jumpValue);
        }
    }

    private static Intent viewIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // otherwise startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only the missing-handler case is caught; the URL is logged and the call returns.
            LogUtil.error("IntentUtil-no activity for-->" + intent.getData());
        }
    }
}
