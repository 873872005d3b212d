/*
 * Appends the fixed " ShoppingGuide/1.0" mark to the given user agent; a null input gives "null
 * ShoppingGuide/1.0".
 */
package com.ralmeza.shoppingguide.util.web;

/**
 * The web view's user agent: the system one plus the app's mark.
 */
public class UserAgentUtils {

    public static String buildUserAgent(String ua) {
        return ua + " ShoppingGuide/1.0";
    }
}
