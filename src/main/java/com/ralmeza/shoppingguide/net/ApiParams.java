/*
 * encode URL-encodes one value as UTF-8 and turns null into an empty string. build copies a
 * parameter map into a new map of strings without encoding anything. Values must therefore pass
 * through encode first, because ApiService sends the map with encoded = true.
 */
package com.ralmeza.shoppingguide.net;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters: URL-encodes values and turns a parameter map into the query map.
 */
public class ApiParams {

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder writes a space as "+", in form style.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every runtime to support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static Map<String, String> build(Map<String, ?> params, Context context) {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null".
            result.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return result;
    }
}
