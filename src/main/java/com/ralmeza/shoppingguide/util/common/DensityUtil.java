/*
 * Both conversions add 0.5 before truncating, rounding positive values to nearest: 3dp at density
 * 1.5 gives 5px, and 5px gives 3dp.
 */
package com.ralmeza.shoppingguide.util.common;

import android.content.Context;

/**
 * dp / px conversions with the context's display density.
 */
public class DensityUtil {

    public static int dip2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
