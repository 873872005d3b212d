/*
 * Treats null and zero-length strings alike as empty; a string of spaces counts as not empty.
 */
package com.ralmeza.shoppingguide.ui.index.category.util;

/**
 * String checks.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
