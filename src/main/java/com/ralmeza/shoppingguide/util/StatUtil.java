/*
 * Joins prefix and id with an underscore: "home" and "3" give "home_3".
 */
package com.ralmeza.shoppingguide.util;

/**
 * Page names for the analytics calls.
 */
public class StatUtil {

    public static String getPageName(String prefix, String id) {
        return prefix + "_" + id;
    }
}
