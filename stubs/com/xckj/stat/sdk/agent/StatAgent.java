/*
 * Writes each page and click call to the debug log, nothing else.
 */
package com.xckj.stat.sdk.agent;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the xckj statistics SDK (StatAgent): page and click events are only logged.
 */
public class StatAgent {

    private static final String TAG = "StatAgent";

    public static void onPageStart(String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd() {
        Log.d(TAG, "page end");
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    public static void onPageShow() {
        Log.d(TAG, "page show");
    }

    public static void onPageHide(String pageName) {
        Log.d(TAG, "page hide " + pageName);
    }
}
