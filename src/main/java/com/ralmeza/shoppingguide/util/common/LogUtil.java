/*
 * Thin wrappers over android.util.Log with one fixed tag; log and debug both write at debug level,
 * and error and logError both write at error level, so each pair is interchangeable.
 */
package com.ralmeza.shoppingguide.util.common;

import android.util.Log;

/**
 * The app's log, under the tag "ShoppingGuide".
 */
public class LogUtil {

    private static final String TAG = "ShoppingGuide";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
