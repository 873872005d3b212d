/*
 * Stores a single string, the classify id from the latest push, in a private preferences file.
 * Static calls read and write it with any Context.
 */
package com.ralmeza.shoppingguide.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the classify id of the last push ("-1" when none).
 */
public class ClassifyPrefs {

    private static final String KEY_PUSH_CLASSIFY_ID = "push_classify_id";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("classify_prefs", Context.MODE_PRIVATE);
    }

    public static String getPushClassifyId(Context context) {
        // A key never written reads as "-1".
        return prefs(context).getString(KEY_PUSH_CLASSIFY_ID, "-1");
    }

    public static void setPushClassifyId(Context context, String id) {
        // apply writes to disk in the background; a read in the same process right after still
        // sees the new value.
        prefs(context).edit().putString(KEY_PUSH_CLASSIFY_ID, id).apply();
    }
}
