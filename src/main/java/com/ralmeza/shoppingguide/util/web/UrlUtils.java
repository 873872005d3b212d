/*
 * Appends the app's version name to a page URL as a "version" query parameter, joining with "&" or
 * "?" depending on whether a query already exists.
 */
package com.ralmeza.shoppingguide.util.web;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralmeza.shoppingguide.net.ApiParams;

/**
 * URLs of the app's web pages: they carry the app's version name.
 */
public class UrlUtils {

    public static String buildUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            // Null or empty URLs come back unchanged, with no parameter.
            return url;
        }
        String versionName;
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, null is passed on to ApiParams.encode.
            versionName = null;
        }
        return url + (url.contains("?") ? "&" : "?") + "version=" + ApiParams.encode(versionName);
    }
}
